/*
 * Emits OpenPrivacyOptions, then runs policyButtonCountTask with the tracker and "Policy" on the
 * IO dispatcher.
 */
package privacy

import app.analytics.AnalyticsTracker
import app.analytics.policyButtonCountTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PolicyAnalyticsJob(private val viewModel: PrivacyPolicyViewModel) {
	suspend fun run() {
		// The event is dropped if nothing collects it; otherwise this suspends until every
		// subscriber receives it.
		viewModel.eventFlow.emit(
			OpenPrivacyOptions
		)
		// Throws ClassCastException if analytics is not an AnalyticsTracker.
		withContext(Dispatchers.IO) {
			policyButtonCountTask(viewModel.analytics as AnalyticsTracker, "Policy")
		}
	}
}
