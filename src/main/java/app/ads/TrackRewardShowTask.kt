/*
 * Reports a shown rewarded ad, then sends an open event whose id comes from the pending request's
 * content key.
 */
package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.RewardAdShowEvent
import app.analytics.sendOpenEventJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.TrackRewardShowTask(adUnit: String) {
    // Throws ClassCastException before anything is sent unless analytics is an AnalyticsTracker.
    val tracker = analytics as AnalyticsTracker
    // Captured before the first suspension, so the show event uses the name current at call time.
    val contentName = rewardRequest.key
    // The open event goes out only after this send returns, so the two events always arrive in
    // this order.
    withContext(Dispatchers.IO) {
        RewardAdShowEvent(tracker, contentName, adUnit).send()
    }
    // The content name is read again, as it may have changed while suspended.
    val eventId = when (rewardRequest.key) {
        "FLASHLIGHT_STROBOSCOPE" -> 1
        "FLASHLIGHT_SOS" -> 2
        "FLASHLIGHT_CLUB" -> 3
        "FLASHLIGHT_APPACHE" -> 4
        else -> 0
    }
    // Names outside the four listed send eventId 0; this read supplies the open event's name.
    val eventContentName = rewardRequest.key
    // For example, a key of "FLASHLIGHT_SOS" sends id 2 and "FLASHLIGHT_CLUB" sends id 3.
    withContext(Dispatchers.IO) {
        tracker.sendOpenEventJob(eventContentName, eventId)
    }
}
