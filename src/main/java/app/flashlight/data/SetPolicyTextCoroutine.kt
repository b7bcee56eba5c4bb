package app.flashlight.data

internal suspend fun FlashlightState.setPolicyText(contentName: String) {
    // Suspends until mainStore saves the content name. The receiver's enabled field is not used.
    mainStore.savePolicyText(contentName);
}
