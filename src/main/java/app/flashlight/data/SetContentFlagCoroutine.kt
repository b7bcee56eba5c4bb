package app.flashlight.data

internal suspend fun FlashlightState.setContentFlag(enabled: Boolean) {
    // Suspends until mainStore saves the content flag. The receiver's enabled field is not used.
    mainStore.saveContentFlag(enabled);
}
