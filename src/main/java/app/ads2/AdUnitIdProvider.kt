/*
 * Maps an integer kind to an ad unit id string, choosing by owner.remoteState between a control
 * resource, a fixed literal id and a default resource. Nothing is cached, so each invoke re-reads
 * remoteState and the string resources.
 */
package app.ads2

import flashlight.by.whistle.R

// Resolves an ad unit id; the "control" and "test" groups get their own units
class AdUnitIdProvider(
    val owner: AdManager,
    val kind: Int,
) : () -> String {
    override fun invoke(): String {
        // Kinds 0, 2 and 3 and every value outside 0..3 make the same three-way choice; only kind
        // 1 ignores remoteState and always returns one resource.
        return when (kind) {
            0 -> {
                val controlMode = owner.remoteState
                // The match is exact and case-sensitive, so any other value, such as "Control",
                // selects the default resource.
                val isControl = controlMode == "control"
                val context = owner.context
                if (isControl) context.getString(R.string.ad_mob_banner_id_control)
                else if (controlMode == "test") "ca-app-pub-0000000000000000/0000000001"
                else context.getString(R.string.ad_mob_banner_id)
            }
            1 -> owner.context.getString(R.string.ad_mob_inter_reward_id)
            2 -> {
                val controlMode = owner.remoteState
                val isControl = controlMode == "control"
                val context = owner.context
                if (isControl) context.getString(R.string.ad_mob_inter_id_control)
                else if (controlMode == "test") "ca-app-pub-0000000000000000/0000000002"
                else context.getString(R.string.ad_mob_inter_id)
            }
            3 -> {
                val controlMode = owner.remoteState
                val isControl = controlMode == "control"
                val context = owner.context
                if (isControl) context.getString(R.string.ad_mob_video_id_control)
                else if (controlMode == "test") "ca-app-pub-0000000000000000/0000000003"
                else context.getString(R.string.ad_mob_video_id)
            }
            else -> {
                // Every unmatched kind lands here, so 4 and -1 both resolve to the splash
                // resources; the test literal here equals the one kind 2 returns.
                val controlMode = owner.remoteState
                val isControl = controlMode == "control"
                val context = owner.context
                if (isControl) context.getString(R.string.ad_mob_inter_splash_id_control)
                else if (controlMode == "test") "ca-app-pub-0000000000000000/0000000002"
                else context.getString(R.string.ad_mob_inter_splash_id)
            }
        }
    }
}
