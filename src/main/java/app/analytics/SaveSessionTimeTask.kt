/*
 * Stores the last session time through the tracker's data store, viewed as a SessionCounter.
 */
package app.analytics

import app.session.SessionCounter

suspend fun saveSessionTimeTask(manager: AnalyticsTracker) {
    // The cast throws ClassCastException when dataStore is not a SessionCounter.
    val sessionCount = manager.dataStore as SessionCounter
    sessionCount.saveLastSessionTime()
}
