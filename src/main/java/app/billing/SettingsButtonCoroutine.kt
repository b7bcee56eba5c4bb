package app.billing

import flashlight.by.whistle.view.activity.MainActivity

/**
 * Only calls analytica.logSettingsButtonCount and returns its result.
 */
suspend fun settingsButtonCoroutine(activity: MainActivity) =
    activity.analytica.logSettingsButtonCount()
