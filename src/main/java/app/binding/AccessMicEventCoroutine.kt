/*
 * A launch block that sends the mic-access button event through a game fragment's analytics.
 */
package app.binding

import app.analytics.AccessMicButtonEvent
import app.analytics.AnalyticsTracker
import flashlight.by.whistle.view.GameFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Coroutine to send the mic access analytics event */
class AccessMicEventCoroutine(val fragment: GameFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws unless analytics is an AnalyticsTracker; the mic event is sent on the IO
        // dispatcher.
        val tracker = fragment.analytics as AnalyticsTracker
        // The launched job completes only after the event has been sent.
        withContext(Dispatchers.IO) { AccessMicButtonEvent(tracker).send() }
    }
}
