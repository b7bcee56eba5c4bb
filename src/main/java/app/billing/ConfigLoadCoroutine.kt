/*
 * Gives the activity's analytics, cast to AnalyticsTracker, to saveSessionTimeTask; the cast
 * throws ClassCastException if analytics has any other type.
 */
package app.billing

import app.analytics.AnalyticsTracker
import app.analytics.saveSessionTimeTask
import kotlinx.coroutines.Dispatchers
import flashlight.by.whistle.view.activity.MainActivity
import kotlinx.coroutines.withContext

class ConfigLoadCoroutine(private val activity: MainActivity) {

    suspend fun invokeSuspend() {
        val logger = activity.analytics as AnalyticsTracker
        // Suspends until saveSessionTimeTask finishes on the IO dispatcher.
        withContext(Dispatchers.IO) { saveSessionTimeTask(logger) }
    }

}
