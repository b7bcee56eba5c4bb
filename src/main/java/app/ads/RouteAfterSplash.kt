/*
 * Picks the screen the splash leads to from two flags and posts that screen as the next screen
 * event.
 */
package app.ads

import flashlight.by.whistle.viewmodel.appstates.SplashToGameState
import flashlight.by.whistle.viewmodel.appstates.SplashToPrivacyState
import flashlight.by.whistle.viewmodel.appstates.SplashToSaleVipState

internal suspend fun AdsViewModel.routeAfterSplash() {
    // Set on every path before the target is picked.
    mainRepository.enabled = true
    // isPolicyAccepted is checked first, and only both flags together go straight to the game.
    val target = when {
        isPolicyAccepted && isReady -> SplashToGameState
        isPolicyAccepted -> resolveNativeState("Sale", SplashToSaleVipState)
        // With only isReady set, privacy is chosen without calling resolveNativeState; with
        // neither flag set, resolveNativeState receives "Policy".
        isReady -> SplashToPrivacyState
        else -> resolveNativeState("Policy", SplashToPrivacyState)
    }
    screenEvent.value = target
}
