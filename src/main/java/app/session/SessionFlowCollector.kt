/*
 * Turns each Preferences snapshot into either the sounds count (keyIndex 0, default 0) or the
 * client id (any other index) and emits that value downstream.
 */
package app.session

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SessionFlowCollector(
    val downstream: FlowCollector<Any?>,
    val sessionManager: SessionCounter,
    val keyIndex: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(
        value: Any?,
    ) {
        val preferences = value as Preferences
        var mapped: Any?

        if (keyIndex != 0) {
            mapped = preferences[sessionManager.clientIdKey]

            mapped = if (mapped == null) {
                // When no id is saved, the value from generateClientId is emitted instead; this
                // collector does not write it to the store.
                sessionManager.generateClientId()
            } else {
                mapped
            }

            downstream.emit(mapped)
        } else {
            mapped = preferences[sessionManager.soundsCountKey]

            if (mapped == null) {
                mapped = 0
            }

            downstream.emit(mapped)
        }
    }
}
