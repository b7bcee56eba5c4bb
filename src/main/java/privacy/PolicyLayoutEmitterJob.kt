/*
 * Sends one PrivacyLayoutEffect to the privacy view model's event flow; run has to be called from
 * a coroutine.
 */
package privacy

class PolicyLayoutEmitterJob(private val viewModel: PrivacyPolicyViewModel) {
	suspend fun run() {
		// Asks the screen to lay the rules text out again; lost if no collector is subscribed.
		viewModel.eventFlow.emit(PrivacyLayoutEffect)
	}
}
