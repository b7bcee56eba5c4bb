/*
 * Drives runFlashlightMode in SOS mode one step per call and records the torch state of camera "0"
 * and the delay of the task each call posts. It needs the camera permission, the flash feature, a
 * camera with a flash, FLASHLIGHT_SOS saved as the selected content, a handler on the main looper
 * and an AutoOffTask set as the controller's modeTask. A second part starts the task at a step
 * beyond the SOS pattern and checks where it resumes.
 */
package flashlight

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.session.ContentDataStore
import app.session.FlashlightStateStore
import camera.CameraSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class FlashlightModeCoroutineTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    @Test
    fun sosStepsThroughItsPatternAndWraps() {
        // Without the camera permission and the flash feature, the controller would not reach the
        // torch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(manager).addCamera("0", characteristics)
        val store = ContentDataStore(context)
        runBlocking { store.saveSelectedContent("FLASHLIGHT_SOS") }
        val controller = FlashlightController(context, FlashlightStateStore(context), store, CameraSupport())
        // Posting on the main looper lets the paused shadow looper report when the next task is
        // due.
        controller.handler = Handler(Looper.getMainLooper())
        val task = AutoOffTask(controller)
        controller.modeTask = task
        val torch = mutableListOf<Boolean>()
        val delays = mutableListOf<Long>()
        // One call more than the pattern length, so the last call shows what happens after the
        // final step.
        repeat(controller.sosPattern.size + 1) {
            runBlocking { runFlashlightMode(controller, task) }
            torch += shadowOf(manager).getTorchMode("0")
            // The delay of the posted task is its due time minus the current uptime, which the
            // paused looper does not advance.
            delays += shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis()
            // Removing the task leaves only the one the next call posts, so nextScheduledTaskTime
            // reads that one.
            controller.handler!!.removeCallbacks(task)
        }
        // 19 calls means the pattern has 18 steps; the torch is on at even steps, and call 19 is
        // on again as step 0.
        assertEquals(List(19) { it % 2 == 0 }, torch)
        // The first 18 delays are the pattern itself; the call after the last step posts after 100
        // ms and leaves step at 1.
        assertEquals(controller.sosPattern.toList() + 100L, delays)
        assertEquals(1, task.step)

        // A step left past its end by the longer APPACHE pattern still posts the next step.
        task.step = 25
        runBlocking { runFlashlightMode(controller, task) }
        // The delay taken is sosPattern[7], and 7 is 25 minus the 18 steps; step is then reset to
        // 0.
        assertEquals(controller.sosPattern[7], shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis())
        assertEquals(0, task.step)
    }
}
