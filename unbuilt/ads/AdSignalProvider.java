package ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.k_2;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import base.AdSignalBase;

import common.AdResponseBuilder;

import model.AdType;

import motion.QueryCache;

import signals.SignalListener;

/**
 * Produces query signals for a given ad unit id and ad type.
 */
public final class AdSignalProvider extends AdSignalBase {
    public QueryCache queryCache;


    /**
     * Generates an ad signal for the given ad unit id. Used when a placement id is declared on
     * the SCAR parameters.
     *
     * @param context        The context of the generation call.
     * @param adUnitId       The value used to generate the ad query.  Commonly referred to as the
     *                       AdUnitId.
     * @param adType         Whether the ad is an Interstitial, Rewarded, or Banner ad.
     * @param signalProvider The object that invoked this call.
     * @param errorForwarder Receives the error message of a failed generation.
     */
    @Override
    public void generateSignal(@NonNull Context context,
                                  @NonNull String adUnitId,
                                  @NonNull AdType adType,
                                  @NonNull k_2 signalProvider,
                                  @NonNull AdResponseBuilder errorForwarder) {
        // A default request with no extra parameters is used.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdQueryCallback callback = new AdQueryCallback(adUnitId,
                new SignalListener(signalProvider, this.queryCache, errorForwarder), 0);

        AdFormat gadFormat;
        // The mapping depends on AdType ordinals: 0 is interstitial, 1 is rewarded, and any other
        // ordinal is banner. Reordering the AdType constants changes which format is requested.
        switch (adType.ordinal()) {
            case 0:
                gadFormat = AdFormat.INTERSTITIAL;
                break;
            case 1:
                gadFormat = AdFormat.REWARDED;
                break;
            default:
                gadFormat = AdFormat.BANNER;
                break;
        }
        // The result is delivered asynchronously through the callback, which passes a success to
        // the listener and stores a failure on errorForwarder.
        QueryInfo.generate(context, gadFormat, adRequest, callback);
    }

    /**
     * Reports that signal generation is not supported when a placement id is not declared on
     * the SCAR parameters.
     *
     * @param context        The context of the generation call.
     * @param adType         Whether the ad is an Interstitial, Rewarded, or Banner ad.
     * @param signalProvider The object that invoked this call.
     * @param errorForwarder Receives the error message.
     */
    @Override
    public void generateSignalWithoutPlacementId(@NonNull Context context,
                                                 @NonNull AdType adType,
                                                 @NonNull k_2 signalProvider,
                                                 @NonNull AdResponseBuilder errorForwarder) {
        // No query is generated on this path. The message is stored on errorForwarder before g()
        // is called, so it is already set when g() runs.
        errorForwarder.errorMessage = String.format("Operation Not supported: %s.",
                "GMA v2000 - SCAR signal retrieval without a placementId not relevant");
        signalProvider.g();
    }

}
