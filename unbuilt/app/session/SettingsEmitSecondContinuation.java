/*
 * Saved state for a suspended SettingsFlowCollector.emit call, holding its label and last result.
 * On resumption it calls emit again with a null value and itself as the continuation.
 */
package app.session;

import ma.Continuation;
import oa.ContinuationImpl;

public final class SettingsEmitSecondContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final SettingsFlowCollector owner;

    public SettingsEmitSecondContinuation(SettingsFlowCollector settingsFlowCollector, Continuation continuation) {
        super(continuation);
        this.owner = settingsFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
