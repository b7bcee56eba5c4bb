package app.flashlight.data

suspend fun FlashlightState.setOtherFlag(enabled: Boolean) {

    // Suspends until mainStore saves the other flag. The receiver's enabled field is not used.
    mainStore.saveOtherFlag(enabled);

}
