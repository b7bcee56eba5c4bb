/*
 * Streams the main store's data through PrefsFlowCollector at index 0, casting each forwarded
 * value to String as the policy text.
 */
package privacy

import app.session.MainDataStore
import app.session.PrefsFlowCollector
import kotlinx.coroutines.flow.FlowCollector

class PolicyDataCollectorJob(private val viewModel: PrivacyPolicyViewModel) {
	suspend fun run() {
		val mainStore = viewModel.mainRepository.mainStore
		// Returns only when the flow ends or the coroutine is cancelled.
		mainStore
			.getDataStore()
			.data
			.collect(
				PrefsFlowCollector(FlowCollector { viewModel.setPolicyText(it as String) }, mainStore as MainDataStore, 0)
			)
	}
}
