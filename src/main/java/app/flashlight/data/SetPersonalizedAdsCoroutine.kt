/*
 * A module-internal suspending extension, callable only from coroutines in the same module.
 */
package app.flashlight.data

internal suspend fun FlashlightState.setPersonalizedAds(enabled: Boolean) {
    // Suspends until mainStore saves the personalized-ads flag. The receiver's enabled field is not used.
    mainStore.savePersonalizedAds(enabled);
}
