package app.billing

import app.analytics.AnalyticsEventLogger
import app.analytics.ConfigLoadTask
import flashlight.by.whistle.view.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ConfigLoadCoroutine(private val activity: MainActivity) {

    @Suppress("UNCHECKED_CAST")
    suspend fun invokeSuspend() {
        val logger = activity.analytics() as AnalyticsEventLogger
        // Suspends until ConfigLoadTask finishes in the context db.k0_2.b. The result is
        // discarded.
        withContext(db.k0_2.b, ConfigLoadTask(logger, null) as suspend CoroutineScope.() -> Any?)
    }

}
