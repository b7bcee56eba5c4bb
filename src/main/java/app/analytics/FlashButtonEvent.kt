/*
 * Logs btn_flash with a stored press count and the screen name passed to the constructor.
 */
package app.analytics

import app.session.SessionCounter

class FlashButtonEvent(
    private val tracker: AnalyticsTracker,
    private val screenName: String
) {
    /**
     * send is a suspend function, so it needs a coroutine caller.
     */
    suspend fun send() {
        val dataStore = tracker.dataStore as SessionCounter
        val count = dataStore.incrementCounter("COUNT_BTN_FLASH")
        tracker.logEvent(
            "btn_flash", mapOf(
                Pair("count", count),
                Pair("screen_name", screenName))
        )
    }
}
