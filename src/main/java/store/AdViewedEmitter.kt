/*
 * Sends the reward-dialog effect through the view model's event flow.
 */
package store

internal class AdViewedEmitter(private val viewModel: StoreViewModel) {
    suspend fun emit() = viewModel.eventFlow.emit(StoreRewardDialogEffect)
}
