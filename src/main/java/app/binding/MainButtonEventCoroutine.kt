/*
 * The launch block that GameButtonClickListener starts for index 0, sending the main-button event
 * for the game screen.
 */
package app.binding

import app.analytics.AnalyticsTracker
import app.analytics.MainButtonEvent
import flashlight.by.whistle.view.GameFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Coroutine to send the "Game" analytics event */
class MainButtonEventCoroutine(val fragment: GameFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws unless analytics is an AnalyticsTracker; the event is then sent on the IO
        // dispatcher.
        val tracker = fragment.analytics as AnalyticsTracker
        // The launched job ends only once the event has been sent.
        withContext(Dispatchers.IO) { MainButtonEvent(tracker, "Game").send() }
    }
}
