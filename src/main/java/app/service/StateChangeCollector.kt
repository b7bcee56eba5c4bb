/*
 * Turns state objects from a flow into detector calls. Any other value is ignored, because the
 * when has no else branch.
 */
package app.service

import flashlight.by.whistle.view.service.ServiceDetector
import kotlinx.coroutines.flow.FlowCollector

/** Starts detection on ServiceActive and releases the microphone and torch on ServiceInactive. */
class StateChangeCollector(private val detector: ServiceDetector) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (value) {
            ServiceActive -> detector.doInitService()
            ServiceInactive -> detector.releaseResources()
        }
    }
}
