package app.binding

import app.analytics.AnalyticsTracker
import app.analytics.toggleResponseCountTask
import flashlight.by.whistle.view.GameFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Coroutine to send the "Game" analytica event */
class ToggleResponseCountCoroutine(val fragment: GameFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws unless analytica is an AnalyticsTracker; the toggle count is sent on the IO
        // dispatcher.
        val tracker = fragment.analytica as AnalyticsTracker
        withContext(Dispatchers.IO) { toggleResponseCountTask(tracker, "Game") }
    }
}
