package app.ads

import app.flashlight.state.SaleVipToGameState

private suspend fun ContentViewModel.loadGame() {
    // Uses the game state directly when ready, otherwise lets resolveBannerState choose.
    val target = if (isReady) SaleVipToGameState else {
        resolveBannerState("Game", SaleVipToGameState)
    }
    statusLiveData.value = target
}
