/*
 * Runs sessionStateTask with the activity's analytics cast to AnalyticsTracker; MainActivityInit
 * already launches it on the IO dispatcher, so withContext stays on IO.
 */
package app.billing

import app.analytics.AnalyticsTracker
import app.analytics.sessionStateTask
import kotlinx.coroutines.Dispatchers
import flashlight.by.whistle.view.activity.MainActivity
import kotlinx.coroutines.withContext

class StateLoadCoroutine(private val activity: MainActivity) {

    suspend fun invokeSuspend() {
        val logger = activity.analytics as AnalyticsTracker
        // Suspends until sessionStateTask finishes on the IO dispatcher.
        withContext(Dispatchers.IO) { sessionStateTask(logger) }
    }

}
