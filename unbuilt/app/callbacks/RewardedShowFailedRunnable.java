/*
 * Runnable that passes the stored error to onRewardedVideoAdShowFailed on the owner's field a,
 * with no null check on a and no logging.
 */
package app.callbacks;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.q8_2;

public final class RewardedShowFailedRunnable implements Runnable {

    public final q8_2 owner;
    public final IronSourceError error;

    public RewardedShowFailedRunnable(q8_2 owner, IronSourceError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        this.owner.a.onRewardedVideoAdShowFailed(this.error);
    }
}
