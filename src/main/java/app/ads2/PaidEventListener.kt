/*
 * Forwards each paid event to callback with the unit id that kind selects, converting micros to
 * currency units as a float. For example, 2500000 micros becomes 2.5f.
 */
package app.ads2

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

class PaidEventListener(
    val callback: (adUnitId: String, value: Float) -> Any?,
    val owner: AdManager,
    val kind: Int,
) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        when (kind) {
            // Kinds 0 and 1 both report interstitialUnitId; kind 3 reads the rewarded interstitial
            // holder at event time.
            0 -> callback(owner.interstitialUnitId, value.valueMicros / 1000000f)
            1 -> callback(owner.interstitialUnitId, value.valueMicros / 1000000f)
            2 -> callback(owner.rewardedUnitId, value.valueMicros / 1000000f)
            3 -> {
                val adUnit = owner.rewardedInterstitialUnitIdHolder.value
                callback(adUnit, value.valueMicros / 1000000f)
            }
            else -> callback(owner.splashInterstitialUnitId, value.valueMicros / 1000000f)
        }
    }
}
