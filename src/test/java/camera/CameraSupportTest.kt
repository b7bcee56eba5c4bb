/*
 * Checks that CameraSupport switches the torch of the camera that reports a flash, using shadow
 * cameras registered with the CameraManager. turnOnFlash and turnOffFlash each take the context,
 * and the shadow manager records the torch mode per camera id.
 */
package camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class CameraSupportTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    private fun addCamera(id: String, flash: Boolean) {
        // Robolectric builds empty characteristics; only FLASH_INFO_AVAILABLE is set, which is
        // what tells the two cameras apart.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash)
        // Cameras are registered in call order, so "0" is listed before "1".
        shadowOf(manager).addCamera(id, characteristics)
    }

    @Test
    fun torchOfTheCameraWithAFlashTurnsOnAndOff() {
        addCamera("0", flash = false)
        addCamera("1", flash = true)
        val support = CameraSupport()
        // Camera "0" comes first but has no flash, so the torch of "1" is switched.
        support.turnOnFlash(context)
        // Reads the shadow torch state of camera "1" after the call.
        assertTrue(shadowOf(manager).getTorchMode("1"))
        support.turnOffFlash(context)
        assertFalse(shadowOf(manager).getTorchMode("1"))
    }
}
