/*
 * A no-argument callback that first runs listener and then asks for the runtime permissions of its
 * kind through ActivityCompat. kind is also the request code, so the result callback can tell the
 * six cases apart.
 */
package permissions

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Dialog action: reports the tap to the listener, then asks for the permissions of its kind
 * (0, 1 the camera; 2, 3 the microphone; 4, 5 the microphone and notifications). The kind is the
 * request code.
 */
class RequestPermissionAction(
    val listener: () -> Unit,
    val activity: Activity,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        listener()
        val permissions = when (kind) {
            0, 1 -> arrayOf(Manifest.permission.CAMERA)
            2, 3 -> arrayOf(Manifest.permission.RECORD_AUDIO)
            else -> arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        }
        ActivityCompat.requestPermissions(activity, permissions, kind)
    }
}
