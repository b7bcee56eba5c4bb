package flashlight

import android.content.ContextWrapper
import flashlight.FlashlightController.Companion.turnOnFlash
import kotlinx.coroutines.flow.first
import kotlin.random.Random

/**
 * Runs one step of the stored mode, reading the mode again on every step, and schedules
 * modeTask for the next step.
 */
public suspend fun runFlashlightMode(controller: FlashlightController, state: AutoOffTask) {
    try {
        // A null or unknown mode falls back to the plain flash.
        val mode = controller.contentDataStore.contentTitleFlow().first()
        when (mode) {
            "FLASHLIGHT_DEFAULT" -> turnOnFlash(controller)
            "FLASHLIGHT_STROBOSCOPE" -> {
                if (!state.lightOn) {
                    turnOnFlash(controller)
                } else {
                    controller.cameraSupport.turnOffFlash(ContextWrapper(controller.context))
                }
                // lightOn flips after each step, so strobe switches every 500 ms.
                state.lightOn = !state.lightOn
                controller.modeTask?.let { controller.handler?.postDelayed(it, 500L) }
            }
            "FLASHLIGHT_APPACHE" -> {
                // Even steps turn the flash on, odd steps off; the delay is the pattern entry at
                // the current step.
                if (state.step % 2 == 0) {
                    turnOnFlash(controller)
                } else {
                    controller.cameraSupport.turnOffFlash(ContextWrapper(controller.context))
                }
                controller.modeTask?.let { runnable ->
                    controller.handler?.postDelayed(runnable, controller.apachePattern[state.step++])
                }
                // Example: apachePattern has 34 entries; step 33 posts 2000 ms, becomes 34, then
                // wraps to 0.
                if (state.step >= controller.apachePattern.size) {
                    state.step = 0
                }
            }
            "FLASHLIGHT_SOS" -> {
                if (state.step % 2 == 0) {
                    turnOnFlash(controller)
                } else {
                    controller.cameraSupport.turnOffFlash(ContextWrapper(controller.context))
                }
                controller.modeTask?.let { runnable ->
                    controller.handler?.postDelayed(runnable, controller.sosPattern[state.step++ % controller.sosPattern.size])
                }
                // sosPattern has 18 entries, so step wraps after the 2000 ms entry at index 17; a step
                // left past it by the longer pattern is taken modulo its size.
                if (state.step >= controller.sosPattern.size) {
                    state.step = 0
                }
            }
            "FLASHLIGHT_CLUB" -> {
                if (!state.lightOn) {
                    turnOnFlash(controller)
                } else {
                    controller.cameraSupport.turnOffFlash(ContextWrapper(controller.context))
                }
                state.lightOn = !state.lightOn
                controller.modeTask?.let { runnable ->
                    controller.handler?.postDelayed(runnable, (Random.nextInt(1000) + 100).toLong())
                }
            }
            else -> turnOnFlash(controller)
        }
    } catch (exception: ArrayIndexOutOfBoundsException) {
        exception.printStackTrace()
    }
}
