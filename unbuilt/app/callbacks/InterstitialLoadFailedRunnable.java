/*
 * Runnable that reports a demand-only interstitial load failure for one instance id: it first
 * passes the id and a message built from the error to the owner's a method, then calls the
 * listener.
 */
package app.callbacks;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.q5_2;

public final class InterstitialLoadFailedRunnable implements Runnable {

    public final q5_2 owner;
    public final String instanceId;
    public final IronSourceError error;
    public final ISDemandOnlyInterstitialListener listener;

    public InterstitialLoadFailedRunnable(q5_2 owner, String instanceId, IronSourceError error, ISDemandOnlyInterstitialListener listener) {
        this.owner = owner;
        this.instanceId = instanceId;
        this.error = error;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Neither error nor listener is null-checked, so both must be set when this runs.
        IronSourceError ironSourceError = this.error;
        this.owner.a(this.instanceId, "onInterstitialAdLoadFailed() error = " + ironSourceError.getErrorMessage());
        this.listener.onInterstitialAdLoadFailed(this.instanceId, ironSourceError);
    }
}
