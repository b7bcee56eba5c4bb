package app.billing

import flashlight.by.whistle.view.activity.MainActivity

/**
 * Only calls analytics.logSettingsButtonCount and returns its result.
 */
suspend fun settingsButtonCoroutine(activity: MainActivity) =
    activity.analytics.logSettingsButtonCount()
