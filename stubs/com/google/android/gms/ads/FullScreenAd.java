// Stand-in for Google Mobile Ads: what its full-screen placeholder ads share. Shown, an ad reports shown, the
// reward of a rewarded ad, then dismissed; a placeholder earns nothing, so no paid event is reported.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    /** Reports the show on the main looper; rewardListener is null for an ad without a reward. */
    protected void report(OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                });
            }
            if (callback != null) {
                // Dismissed follows at once in the same task; the real SDK reports it only when
                // the user closes the ad.
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
