/*
 * Saved state for a suspended SessionFlowCollector.emit call. invokeSuspend stores the result,
 * sets the label's sign bit and calls emit again with a null value and this object as the
 * continuation.
 */
package app.session;

import ma.Continuation;
import oa.ContinuationImpl;

public final class SessionEmitContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final SessionFlowCollector owner;

    public SessionEmitContinuation(SessionFlowCollector sessionFlowCollector, Continuation continuation) {
        super(continuation);
        this.owner = sessionFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
