/*
 * Runnable that delivers an ad click to the LevelPlayInterstitialListener held in the owner's
 * field c, then logs the same AdInfo on IronLog.CALLBACK.
 */
package app.callbacks;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.u5_2;

public final class AdClickedRunnable implements Runnable {

    public final u5_2 owner;
    public final AdInfo adInfo;

    public AdClickedRunnable(u5_2 owner, AdInfo adInfo) {
        this.owner = owner;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        u5_2 owner = this.owner;
        LevelPlayInterstitialListener listener = owner.c;
        // With no listener in c, the click is dropped and nothing is logged.
        if (listener != null) {
            AdInfo adInfo = this.adInfo;
            // A null adInfo falls back to the owner's field a, both here and in the log text.
            listener.onAdClicked(adInfo != null ? adInfo : owner.a);
            IronLog ironLog = IronLog.CALLBACK;
            StringBuilder sb = new StringBuilder("onAdClicked() adInfo = ");
            sb.append(adInfo != null ? adInfo : owner.a);
            ironLog.info(sb.toString());
        }
    }
}
