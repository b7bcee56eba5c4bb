package app.analytics

import app.session.SaveLastSessionTimeAction
import app.session.SessionCounter
import ic.b_2

suspend fun configFetchTask(manager: AnalyticsManager) {
    // The cast throws ClassCastException when dataStore is not a SessionCounter.
    val sessionCount = manager.dataStore as SessionCounter
    val dataStore = sessionCount.getDataStore(sessionCount.context)
    b_2.Q(dataStore, SaveLastSessionTimeAction(2, null))
}
