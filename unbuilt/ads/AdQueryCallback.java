/*
 * Receives the outcome of QueryInfo.generate and passes it to a SignalListener. On success it
 * hands the ad unit id, the query string and the QueryInfo to the listener's onClick. On failure
 * it stores the message in the listener's result, which must be an AdResponseBuilder or the cast
 * throws, then calls g() on the listener's group.
 */
package ads;

import androidx.appcompat.app.k_2;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import common.AdResponseBuilder;
import signals.SignalListener;

public final class AdQueryCallback extends QueryInfoGenerationCallback {

    /**
     * Creates the callback wrapper.
     *
     * @param adUnitId     The adUnitId of the signal request.
     * @param signalListener Receives the query or the error of the request.
     */
    public AdQueryCallback(String adUnitId, SignalListener signalListener, int kind) {
        super();
        this.kind = kind;
        this.adUnitId = adUnitId;
        this.signalListener = signalListener;
    }

    public final SignalListener signalListener;

    public final String adUnitId;

    public final int kind;

    @Override
    public void onFailure(String errorMessage) {
        // Both switch branches run the same steps in the same order, so the outcome depends on the
        // listener, not on kind.
        switch (kind) {
            case 0:
                ((AdResponseBuilder) signalListener.result).errorMessage = errorMessage;
                ((k_2) signalListener.group).g();
                return;
            default:
                ((AdResponseBuilder) signalListener.result).errorMessage = errorMessage;
                ((k_2) signalListener.group).g();
                return;
        }
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        switch (kind) {
            case 0:
                signalListener.onClick(adUnitId, queryInfo.getQuery(), queryInfo);
                return;
            default:
                signalListener.onClick(adUnitId, queryInfo.getQuery(), queryInfo);
                return;
        }
    }
}
