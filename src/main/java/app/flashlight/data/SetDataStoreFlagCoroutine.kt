/*
 * Saves the given flag to MainStore, not the state's enabled field.
 */
package app.flashlight.data

suspend fun FlashlightState.setDataStoreFlag(enabled: Boolean) {
    mainStore.saveSettingsFlag(enabled);
}
