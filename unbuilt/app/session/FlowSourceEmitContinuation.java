/*
 * Saved state for a suspended FlowSource.emit call, holding its label and last result.
 * invokeSuspend resumes emit with a null value and itself as the continuation.
 */
package app.session;

import ma.Continuation;
import oa.ContinuationImpl;
import u5.FlowSource;

public final class FlowSourceEmitContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final FlowSource owner;

    public FlowSourceEmitContinuation(FlowSource flowSource, Continuation continuation) {
        super(continuation);
        this.owner = flowSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
