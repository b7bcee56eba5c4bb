package privacy

import app.analytics.AnalyticsEventLogger
import app.analytics.PolicyButtonCountTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PolicyAnalyticsJob(private val viewModel: PrivacyPolicyViewModel) {
	suspend fun run() {
		// The event goes out before the count is logged, so the screen reacts without waiting on
		// IO.
		viewModel.eventFlow.emit(
			OpenPrivacyOptions
		)
		// Throws ClassCastException if analytica is not an AnalyticsEventLogger.
		withContext(
			Dispatchers.IO,
			PolicyButtonCountTask(viewModel.analytica as AnalyticsEventLogger, "Policy")
		)
	}
}
