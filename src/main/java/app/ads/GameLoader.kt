/*
 * Sends SaleVipToGameState to screenEvent when isReady holds, otherwise whatever
 * resolveBannerState("Game", SaleVipToGameState) returns.
 */
package app.ads

import flashlight.by.whistle.viewmodel.appstates.SaleVipToGameState

internal suspend fun AdsViewModel.loadGame() {
    val target = if (isReady) SaleVipToGameState else {
        resolveBannerState("Game", SaleVipToGameState)
    }
    screenEvent.value = target
}
