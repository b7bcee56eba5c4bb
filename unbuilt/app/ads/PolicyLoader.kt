package app.ads

import app.flashlight.state.SplashToGameState
import app.flashlight.state.SplashToPrivacyState
import app.flashlight.state.SplashToSaleVipState

private suspend fun ContentViewModel.loadPolicy() {
    // Set on every path before the target is picked.
    mainRepository.enabled = true
    // isLoading is checked first, and only both flags together go straight to the game.
    val target = when {
        isLoading && isReady -> SplashToGameState
        isLoading -> resolveNativeState("Sale", SplashToSaleVipState)
        isReady -> SplashToPrivacyState
        else -> resolveNativeState("Policy", SplashToPrivacyState)
    }
    statusLiveData.value = target
}
