/*
 * A launch block that sends the toggle-energy count for a game fragment, labelled "Settings"
 * rather than "Game".
 */
package app.binding

import app.analytics.AnalyticsTracker
import app.analytics.toggleEnergyCountTask
import flashlight.by.whistle.view.GameFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Coroutine to send the "Settings" analytics event */
class ToggleEnergyCountCoroutine(val fragment: GameFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws unless analytics is an AnalyticsTracker; the "Settings" count is sent on the IO
        // dispatcher.
        val tracker = fragment.analytics as AnalyticsTracker
        // The launched job ends only once the count has been sent.
        withContext(Dispatchers.IO) { toggleEnergyCountTask(tracker, "Settings") }
    }
}
