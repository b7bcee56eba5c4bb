package app.callbacks;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.oa_2;

/**
 * Runnable that notifies a rewarded-video listener of a show-failure event.
 */
public final class RewardedShowFailedNotifier implements Runnable {

    public final oa_2 owner;
    public final IronSourceError error;

    /**
     * @param owner the rewarded-video wrapper that owns the listener
     * @param error the error describing why the show failed
     */
    public RewardedShowFailedNotifier(oa_2 owner, IronSourceError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        oa_2 owner = this.owner;
        RewardedVideoListener rewardedVideoListener = owner.b;
        // This reads owner.b, the plain RewardedVideoListener, rather than owner.d. When it is
        // unset, nothing runs, not even the log.
        if (rewardedVideoListener != null) {
            IronSourceError ironSourceError = this.error;
            rewardedVideoListener.onRewardedVideoAdShowFailed(ironSourceError);
            // The error must be non-null, because its message is read after the listener call.
            oa_2.b(owner, "onRewardedVideoAdShowFailed() error=" + ironSourceError.getErrorMessage());
        }
    }
}
