package app.analytics

import app.session.SessionCounter
import app.state.NoEventState
import app.state.RetentionState
import app.state.SessionEventsState
import app.state.SessionStartState
import app.state.StartupState

/**
 * Logs the events that match the current session state, then enables the manager.
 */
suspend fun consentStateTask(manager: AnalyticsManager) {
    val state = (manager.dataStore as SessionCounter).checkSessionState()

    // At most one branch logs per call.
    if (state == StartupState) {
        logVersionAndStartup(manager)
    } else if (state == SessionStartState) {
        manager.logSessionStart()
    } else if (state == RetentionState) {
        manager.logRetention()
    } else if (state == SessionEventsState) {
        logSessionEvents(manager)
    } else if (state == NoEventState) {
        // Nothing is logged for this state.
    }
    // This runs after whichever branch matched, so the manager is enabled even for NoEventState or
    // an unmatched state.
    manager.enabled = true
}
