package app.flashlight.data

import app.resources.ContentResources
import app.session.ContentDataStore
import app.session.MainStore
import app.session.SettingsStore

/**
 * Bundles the stores and resources that the extension functions read from.
 */
public class FlashlightDataSources(
    val settingsStore: SettingsStore,
    val mainStore: MainStore,
    val contentStore: ContentDataStore,
    val contentResources: ContentResources
) :
    SettingsRepository {

    // Set when the settings screen must rebuild its state; StateCombiner clears it.
    var isReloadRequested = false
}
