/*
 * Runnable that reports a rewarded-video show failure, with its error and AdInfo, to the listener
 * in the owner's field d and logs both on IronLog.CALLBACK; a null d skips everything.
 */
package app.callbacks;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener;
import com.ironsource.oa_2;

public final class ShowFailedRunnable implements Runnable {

    public final oa_2 owner;
    public final IronSourceError error;
    public final AdInfo adInfo;

    public ShowFailedRunnable(oa_2 owner, IronSourceError error, AdInfo adInfo) {
        this.owner = owner;
        this.error = error;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        oa_2 owner = this.owner;
        LevelPlayRewardedVideoBaseListener listener = owner.d;
        if (listener != null) {
            AdInfo adInfo = this.adInfo;
            // A null adInfo is replaced by the owner's field a, both for the callback and for the
            // log text.
            listener.onAdShowFailed(this.error, adInfo != null ? adInfo : owner.a);
            IronLog ironLog = IronLog.CALLBACK;
            StringBuilder sb = new StringBuilder("onAdShowFailed() adInfo = ");
            sb.append(adInfo != null ? adInfo : owner.a);
            sb.append(", error = ");
            // error is dereferenced without a check, so it must be non-null.
            sb.append(this.error.getErrorMessage());
            ironLog.info(sb.toString());
        }
    }
}
