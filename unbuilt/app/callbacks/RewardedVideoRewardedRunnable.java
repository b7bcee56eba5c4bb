/*
 * Runnable that reports a rewarded-video reward for one instance id: the wrapper's a method gets
 * the id and call name first, then the listener is notified.
 */
package app.callbacks;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.s5_2;

public final class RewardedVideoRewardedRunnable implements Runnable {

    public final s5_2 adapterWrapper;
    public final String instanceId;
    public final ISDemandOnlyRewardedVideoListener listener;

    public RewardedVideoRewardedRunnable(s5_2 adapterWrapper, String instanceId, ISDemandOnlyRewardedVideoListener listener) {
        this.adapterWrapper = adapterWrapper;
        this.instanceId = instanceId;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.adapterWrapper.a(this.instanceId, "onRewardedVideoAdRewarded()");
        // The listener is not null-checked and must be set by the caller.
        this.listener.onRewardedVideoAdRewarded(this.instanceId);
    }
}
