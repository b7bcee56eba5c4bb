/*
 * Switches the torch on the first camera that reports a flash. Turning on and turning off each
 * look the camera up again, so both reach the same one while cameraIdList keeps its order.
 */
package camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

/** The torch of the first camera that has a flash, through CameraManager. */
class CameraSupport {

    fun turnOnFlash(context: Context) = setTorch(context, true)

    fun turnOffFlash(context: Context) = setTorch(context, false)

    private fun setTorch(context: Context, on: Boolean) {
        // A missing camera service makes both calls return without doing anything.
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager? ?: return
        try {
            val cameraId = manager.cameraIdList.firstOrNull {
                // Comparing with true also skips cameras whose flash entry is null.
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            } ?: return
            manager.setTorchMode(cameraId, on)
        } catch (e: Exception) {
            // CameraAccessException or IllegalArgumentException: the camera is in use or gone.
            e.printStackTrace()
        }
    }
}
