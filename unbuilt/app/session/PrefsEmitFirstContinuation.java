/*
 * Saved state for a suspended PrefsFlowCollector.emit call. invokeSuspend records the result, sets
 * the label's sign bit and resumes emit with a null value and this object as the continuation.
 */
package app.session;

import ma.Continuation;
import oa.ContinuationImpl;

public final class PrefsEmitFirstContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final PrefsFlowCollector owner;

    public PrefsEmitFirstContinuation(PrefsFlowCollector prefsFlowCollector, Continuation continuation) {
        super(continuation);
        this.owner = prefsFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
