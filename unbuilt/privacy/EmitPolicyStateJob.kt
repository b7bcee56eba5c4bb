package privacy

class EmitPolicyStateJob(private val viewModel: PrivacyPolicyViewModel) {
	suspend fun run() {
		// Asks the screen to scroll to the bottom; lost if no collector is subscribed.
		viewModel.eventFlow.emit(ScrollToBottom)
	}
}
