package app.ads


/**
 * Uses the screen name last stored by resolveBannerState or resolveNativeState.
 */
suspend fun AdsViewModel.TrackScreenTask(value: String) {
    analytica.logAdIntTrigger(screenName, value)
}
