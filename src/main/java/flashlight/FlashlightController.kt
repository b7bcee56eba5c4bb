/*
 * Tracks whether the flashlight is lit and holds the Handler and pending modeTask that step the
 * blinking modes run by runFlashlightMode. turnOff cancels any pending step, switches the torch
 * off, and clears both isOn and the store's start flag. turnOnFlash lights the torch only when the
 * device reports a camera flash and the CAMERA permission is granted.
 */
package flashlight

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import androidx.core.content.ContextCompat
import camera.CameraSupport
import app.session.ContentDataStore
import app.session.ServiceUseCase
import app.session.FlashlightStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class FlashlightController(
    val context: Context,
    val serviceUseCase: ServiceUseCase,
    val contentDataStore: ContentDataStore,
    val cameraSupport: CameraSupport
) {
    var isOn = false

    var handler: Handler? = null

    var modeTask: AutoOffTask? = null

    /**
     * Millisecond delays indexed by step: even entries follow an "on" step and odd entries follow
     * an "off" step, so the final 2000 ms is a long dark pause before the pattern restarts.
     */
    val sosPattern = longArrayOf(100, 200, 100, 200, 100, 200, 300, 200, 300, 200, 300, 200, 100, 200, 100, 200, 100, 2000)

    /**
     * Uses the same on/off layout as sosPattern; its 34 entries end with a 2000 ms dark pause at
     * index 33.
     */
    val apachePattern = longArrayOf(
        100,
        200,
        300,
        200,
        100,
        200,
        300,
        200,
        300,
        200,
        100,
        200,
        100,
        200,
        300,
        200,
        300,
        200,
        100,
        200,
        300,
        200,
        100,
        200,
        100,
        200,
        100,
        200,
        100,
        200,
        100,
        200,
        100,
        2000
    )

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the other children in this
     * scope.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default.plus(SupervisorJob()))
    fun turnOff() {
        val runnable = this.modeTask
        if (runnable != null) {
            val handler = this.handler
            if (handler != null) {
                // Removing the posted step first means no queued step can light the torch again
                // after it is switched off.
                handler.removeCallbacks(runnable)
            }
        }
        cameraSupport.turnOffFlash(ContextWrapper(context))
        isOn = false
        (serviceUseCase as FlashlightStateStore).isFlashlightStartFlagOn = false
    }
    companion object {
        @JvmStatic
        fun turnOnFlash(controller: FlashlightController) {
            val context = controller.context
            // A result of 0 is PackageManager.PERMISSION_GRANTED; if either check fails, the call
            // does nothing and reports nothing.
            if (context.packageManager.hasSystemFeature("android.hardware.camera.flash") && ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                controller.cameraSupport.turnOnFlash(ContextWrapper(context))
            }
        }
    }
}
