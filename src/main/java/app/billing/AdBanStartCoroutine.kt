/*
 * Sends the activity's banner ad unit id to analytics.logAdBanStart.
 */
package app.billing

import flashlight.by.whistle.view.activity.MainActivity

suspend fun adBanStartCoroutine(activity: MainActivity) =
    activity.analytics.logAdBanStart(activity.adManager.getBannerAdUnitId())
