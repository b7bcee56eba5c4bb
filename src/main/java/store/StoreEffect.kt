/*
 * Two singleton effects for the store screen's one-off events.
 */
package store

/**
 * One-off effects of the store screen: start the VIP purchase, open the rewarded-ad dialog.
 */
sealed class StoreEffect

object StoreBuyEffect : StoreEffect()

object StoreRewardDialogEffect : StoreEffect()
