/*
 * Runnable that reports an ad as ready to the interstitial listener in the manager's field d and
 * logs it; nothing happens when d is null.
 */
package app.callbacks;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.u5_2;

public final class AdReadyRunnable implements Runnable {

    public final u5_2 manager;
    public final AdInfo adInfo;

    public AdReadyRunnable(u5_2 manager, AdInfo adInfo) {
        this.manager = manager;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        u5_2 manager = this.manager;
        LevelPlayInterstitialListener listener = manager.d;
        if (listener != null) {
            AdInfo adInfo = this.adInfo;
            // A null adInfo is replaced by the manager's field a in both the callback and the log.
            listener.onAdReady(adInfo != null ? adInfo : manager.a);
            IronLog.CALLBACK.info("onAdReady() adInfo = " + (adInfo != null ? adInfo : manager.a));
        }
    }
}
