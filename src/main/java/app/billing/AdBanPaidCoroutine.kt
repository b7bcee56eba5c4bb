package app.billing

import flashlight.by.whistle.view.activity.MainActivity

/**
 * Passes price with the ad manager's banner unit id to logAdBanPaid.
 */
suspend fun adBanPaidCoroutine(activity: MainActivity, price: Float) =
    activity.analytics.logAdBanPaid(activity.adManager.getBannerAdUnitId(), price)
