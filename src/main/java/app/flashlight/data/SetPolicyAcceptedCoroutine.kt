/*
 * A public suspending extension, so other modules can also save policy acceptance through
 * FlashlightState.
 */
package app.flashlight.data

suspend fun FlashlightState.setPolicyAccepted(enabled: Boolean) {

    // Suspends until mainStore saves the policy-accepted flag. The receiver's enabled field is not used.
    mainStore.savePolicyAccepted(enabled);

}
