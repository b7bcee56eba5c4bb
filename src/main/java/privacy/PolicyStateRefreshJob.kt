/*
 * Refreshes the screen state: both flags are the first store values at indexes 3 and 2, and
 * visibility and height follow the repository's enabled flag.
 */
package privacy

import app.session.IndexedFlowCollector
import app.session.MainDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class PolicyStateRefreshJob(private val viewModel: PrivacyPolicyViewModel) {
	suspend fun run() {
		// If the state changes meanwhile, update reruns this lambda and reads the store again.
		viewModel.stateFlow.update { state ->
				state.copy(
					isPolicyApply = with(viewModel.mainRepository.mainStore) {
						IndexedFlowCollector(getDataStore().data, this as MainDataStore, 3).first() as Boolean
					},
					isPersonalizationAds = with(viewModel.mainRepository.mainStore) {
						IndexedFlowCollector(getDataStore().data, this as MainDataStore, 2).first() as Boolean
					},
					isShowPolicyInfo = viewModel.mainRepository.enabled.not(),
					isShowPolicyText = viewModel.mainRepository.enabled.not(),
					scrollViewHeightPercent = if (viewModel.mainRepository.enabled) state
						.scrollViewHeightPercent
					else 0.95f
				)
			}
	}
}
