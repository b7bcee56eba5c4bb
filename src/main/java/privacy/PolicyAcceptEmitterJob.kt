/*
 * Sends a ScrollToTopEffect to the view model's one-off event stream.
 */
package privacy

class PolicyAcceptEmitterJob(private val viewModel: PrivacyPolicyViewModel) {
	suspend fun run() {
		viewModel.eventFlow.emit(ScrollToTopEffect)
	}
}
