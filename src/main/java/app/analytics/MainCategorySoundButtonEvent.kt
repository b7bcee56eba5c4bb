/*
 * Logs btn_main_category_sound with a press count, the given screen name and the category id.
 */
package app.analytics

import app.session.SessionCounter

class MainCategorySoundButtonEvent(
    private val tracker: AnalyticsTracker,
    private val screenName: String,
    private val categoryId: Int
) {
    suspend fun send() {
        val dataStore = tracker.dataStore as SessionCounter
        // One COUNT_BTN_MAIN_CATEGORY_SOUND counter serves every category id, and the id goes into
        // the event under the key id.
        val count = dataStore.incrementCounter("COUNT_BTN_MAIN_CATEGORY_SOUND")
        tracker.logEvent(
            "btn_main_category_sound", mapOf(
                Pair("count", count),
                Pair("screen_name", screenName),
                Pair("id", categoryId))
        )
    }
}
