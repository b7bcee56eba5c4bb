/*
 * Each run launches runFlashlightMode on the controller's coroutine scope and returns at once,
 * without waiting for that step to finish.
 */
package flashlight

import kotlinx.coroutines.launch

/**
 * One step of the selected flash mode. The mode code posts controller.modeTask (this task)
 * again for the next step, so lightOn and step carry over between steps.
 */
class AutoOffTask(val controller: FlashlightController) : Runnable {
    var lightOn = false

    var step = 0

    override fun run() {
        controller.scope.launch { runFlashlightMode(controller, this@AutoOffTask) }
    }
}
