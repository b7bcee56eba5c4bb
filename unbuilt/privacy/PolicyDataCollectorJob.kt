package privacy

import app.session.PrefsFlowCollector

class PolicyDataCollectorJob(private val viewModel: PrivacyPolicyViewModel) {
	suspend fun run() {
		val mainStore = viewModel.mainRepository.mainStore
		// Suspends for as long as the data flow emits; cancel the calling coroutine to stop
		// collecting.
		mainStore
			.getDataStore(mainStore.context)
			.data
			.collect(
				PrefsFlowCollector(viewModel::setWatchSignalState, mainStore, 0)
			)
	}
}
