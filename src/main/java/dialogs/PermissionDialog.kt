/*
 * Builds and shows an AlertDialog and returns it, so the caller can dismiss it later. Only the
 * positive button calls action. The cancel button is added only when closeButton is true and has a
 * null listener, so it just dismisses the dialog.
 */
package dialogs

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import flashlight.by.whistle.R

/** The permission explanation dialog: an icon, a text and one button that runs the action. */
object PermissionDialog {

    fun permission(
        activity: Activity,
        @DrawableRes icon: Int,
        @StringRes text: Int,
        cancelable: Boolean,
        closeButton: Boolean,
        action: () -> Unit,
    ): AlertDialog {
        val builder = AlertDialog.Builder(activity)
            .setIcon(icon)
            .setMessage(text)
            .setCancelable(cancelable)
            .setPositiveButton(R.string.permission_accept) { _, _ -> action() }
        if (closeButton) builder.setNegativeButton(android.R.string.cancel, null)
        return builder.show()
    }
}
