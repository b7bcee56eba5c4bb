/*
 * A module-internal suspending extension that forwards the policy string as given, without checks.
 */
package app.flashlight.data

internal suspend fun FlashlightState.setPolicyText(policyText: String) {
    // Suspends until mainStore saves the policy text. The receiver's enabled field is not used.
    mainStore.savePolicyText(policyText);
}
