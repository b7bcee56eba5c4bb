package app.billing

import flashlight.by.whistle.view.activity.MainActivity

/**
 * Only calls analytica.logHomeButton and returns its result.
 */
suspend fun homeButtonCoroutine(activity: MainActivity) =
    activity.analytica.logHomeButton()
