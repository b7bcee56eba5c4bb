/*
 * Maps the SessionAction restored from the tracker's data store to the tracker's startup logging;
 * TrackSessionStateTask runs it on the IO dispatcher.
 */
package app.analytics

import app.events.SessionAction
import app.session.SessionCounter

/**
 * Loads the stored session, logs the events that match its state, then enables the manager.
 */
suspend fun sessionStateTask(manager: AnalyticsTracker) {
    // If dataStore is not a SessionCounter, the cast throws and enabled is never set.
    val state = (manager.dataStore as SessionCounter).restoreSession()

    // At most one branch logs per call.
    if (state == SessionAction.Initial) {
        manager.logVersionAndStartup()
    } else if (state == SessionAction.SessionStart) {
        manager.logSessionStart()
    } else if (state == SessionAction.FirstDay) {
        manager.logRetention()
    } else if (state == SessionAction.BothActions) {
        // BothActions goes to logSessionEvents, not to the two single-state calls above.
        manager.logSessionEvents()
    } else if (state == SessionAction.None) {
        // Nothing is logged for this state.
    }
    // This runs after whichever branch matched, so the manager is enabled even for None or
    // an unmatched state.
    manager.enabled = true
}
