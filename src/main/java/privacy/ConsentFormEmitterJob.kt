/*
 * When run from a coroutine, sends one OpenConsentForm event to the privacy view model.
 */
package privacy

class ConsentFormEmitterJob(private val viewModel: PrivacyPolicyViewModel) {
	suspend fun run() {
		// The event flow has no replay or buffer, so with no collector this event is dropped.
		viewModel.eventFlow.emit(OpenConsentForm)
	}
}
