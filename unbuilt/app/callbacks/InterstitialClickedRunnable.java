/*
 * Reports an interstitial click to the InterstitialListener in the owner's field b, then passes
 * the owner and the call name to u5_2.b; both steps are skipped when b is null.
 */
package app.callbacks;

import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.u5_2;

public final class InterstitialClickedRunnable implements Runnable {

    public final u5_2 owner;

    public InterstitialClickedRunnable(u5_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        u5_2 manager = this.owner;
        InterstitialListener listener = manager.b;
        if (listener != null) {
            listener.onInterstitialAdClicked();
            u5_2.b(manager, "onInterstitialAdClicked()");
        }
    }
}
