/*
 * Suspends while the detector's FlashlightStateStore states flow keeps emitting, and hands each
 * state to a StateChangeCollector bound to that detector.
 */
package app.service

import app.session.FlashlightStateStore
import flashlight.by.whistle.view.service.ServiceDetector
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectState(detector: ServiceDetector) {
    with(detector) {
        val flow = (getServiceUseCase() as FlashlightStateStore).states
        flow.collect(StateChangeCollector(detector))
    }
}
