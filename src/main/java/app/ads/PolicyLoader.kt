package app.ads

import flashlight.by.whistle.viewmodel.appstates.SplashToGameState
import flashlight.by.whistle.viewmodel.appstates.SplashToPrivacyState
import flashlight.by.whistle.viewmodel.appstates.SplashToSaleVipState

internal suspend fun AdsViewModel.loadPolicy() {
    // Set on every path before the target is picked.
    mainRepository.enabled = true
    // isLoading is checked first, and only both flags together go straight to the game.
    val target = when {
        isLoading && isReady -> SplashToGameState
        isLoading -> resolveNativeState("Sale", SplashToSaleVipState)
        isReady -> SplashToPrivacyState
        else -> resolveNativeState("Policy", SplashToPrivacyState)
    }
    screenEvent.value = target
}
