package app.billing

import flashlight.by.whistle.view.activity.MainActivity

/**
 * Only calls analytica.logHomeButton and returns its result.
 */
suspend fun refreshCoroutine(activity: MainActivity) =
    activity.analytica.logHomeButton()
