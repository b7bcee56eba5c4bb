/*
 * Runnable that reports a demand-only interstitial as ready for one instance id, first passing the
 * id and call name to the owner's a method, then notifying the listener.
 */
package app.callbacks;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.q5_2;

public final class InterstitialReadyRunnable implements Runnable {

    public final q5_2 owner;
    public final String instanceId;
    public final ISDemandOnlyInterstitialListener listener;

    public InterstitialReadyRunnable(q5_2 owner, String instanceId, ISDemandOnlyInterstitialListener listener) {
        this.owner = owner;
        this.instanceId = instanceId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The owner is held as p5_2.a_2, the type through which a is called.
        com.ironsource.p5_2.a_2 owner = this.owner;
        String instanceId = this.instanceId;
        owner.a(instanceId, "onInterstitialAdReady()");
        this.listener.onInterstitialAdReady(instanceId);
    }
}
