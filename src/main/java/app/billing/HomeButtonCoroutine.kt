package app.billing

import flashlight.by.whistle.view.activity.MainActivity

/**
 * Only calls analytics.logHomeButton and returns its result.
 */
suspend fun homeButtonCoroutine(activity: MainActivity) =
    activity.analytics.logHomeButton()
