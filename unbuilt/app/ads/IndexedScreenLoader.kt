/*
 * Posts PopBackState(index) to statusLiveData when isReady holds, otherwise whatever
 * resolveBannerState returns for that screen.
 */
package app.ads

import app.flashlight.state.PopBackState

private suspend fun ContentViewModel.loadIndexedScreen(screen: String, index: Int) {
    val target = if (isReady) PopBackState(index) else {
        resolveBannerState(screen, PopBackState(index))
    }
    statusLiveData.value = target
}
