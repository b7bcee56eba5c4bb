/*
 * Runnable that reports a demand-only rewarded video as closed for one instance id: the owner's a
 * method gets the id and call name before the listener is notified.
 */
package app.callbacks;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.s5_2;

public final class RewardedClosedRunnable implements Runnable {

    public final s5_2 owner;
    public final String instanceId;
    public final ISDemandOnlyRewardedVideoListener listener;

    public RewardedClosedRunnable(s5_2 owner, String instanceId, ISDemandOnlyRewardedVideoListener listener) {
        this.owner = owner;
        this.instanceId = instanceId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        com.ironsource.p5_2.a_2 owner = this.owner;
        String instanceId = this.instanceId;
        // The owner's a runs first, so if it throws, the listener is never called.
        owner.a(instanceId, "onRewardedVideoAdClosed()");
        this.listener.onRewardedVideoAdClosed(instanceId);
    }
}
