package app.billing

import flashlight.by.whistle.view.activity.MainActivity

/**
 * Passes newVolume with the ad manager's user id to logAdBanPaid.
 */
suspend fun setAdVolumeCoroutine(activity: MainActivity, newVolume: Float) =
    activity.analytica.logAdBanPaid(activity.adManager.getBannerAdUnitId(), newVolume)
