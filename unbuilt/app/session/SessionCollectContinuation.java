/*
 * Saved state for a suspended SessionFlowCollector.emit call. Besides the label and result, it
 * holds a FlowCollector slot that this class never fills. invokeSuspend resumes emit with a null
 * value and itself as the continuation.
 */
package app.session;

import gb.FlowCollector;
import ma.Continuation;
import oa.ContinuationImpl;

public final class SessionCollectContinuation extends ContinuationImpl {

    public int label;
    public FlowCollector upstream;
    public Object result;

    public final SessionFlowCollector owner;

    public SessionCollectContinuation(
            SessionFlowCollector sessionFlowCollector, Continuation continuation) {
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
