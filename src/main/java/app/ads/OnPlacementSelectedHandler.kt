package app.ads

import kotlinx.coroutines.launch

/**
 * Usable as a plain (String) -> Unit callback; each call launches a fetch and returns at once.
 */
class OnPlacementSelectedHandler(private val receiver: AdsViewModel) : (String) -> Unit {
    override fun invoke(placementId: String) {
        receiver.scope.launch { receiver.FetchPlacementTask(placementId) }
    }
}
