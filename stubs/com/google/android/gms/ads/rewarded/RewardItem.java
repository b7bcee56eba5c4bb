// Stand-in for Google Mobile Ads: the reward the user has earned.
package com.google.android.gms.ads.rewarded;

/**
 * Declares nothing; the real interface has getAmount and getType.
 */
public interface RewardItem {
}
