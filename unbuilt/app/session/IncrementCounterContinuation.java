/*
 * Saved state for a suspended SessionCounter.incrementCounter call, with an int index slot besides
 * the label and result. On resumption it re-enters incrementCounter with a null first argument and
 * itself.
 */
package app.session;

import ma.Continuation;
import oa.ContinuationImpl;

public final class IncrementCounterContinuation extends ContinuationImpl {

    /**
     * Starts at 0 and is not written in this class.
     */
    public int index;
    public int label;
    public final SessionCounter owner;
    public Object result;

    public IncrementCounterContinuation(SessionCounter sessionCounter, Continuation continuation) {
        super(continuation);
        this.owner = sessionCounter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner.incrementCounter(null, this);
    }
}
