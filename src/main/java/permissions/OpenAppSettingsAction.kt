/*
 * A no-argument callback that opens the system app-details screen; Uri.fromParts builds a package:
 * URI from the activity's own package name, so the screen shows this app.
 */
package permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Dialog action: a denied permission can only be granted from the app's system settings now. */
class OpenAppSettingsAction(
    val activity: Activity,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        activity.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null)
            )
        )
    }
}
