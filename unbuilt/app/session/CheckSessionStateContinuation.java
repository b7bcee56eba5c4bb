/*
 * Saved state for a suspended SessionCounter.checkSessionState call. It keeps the label, the last
 * result and a spare SessionCounter slot. On resumption it re-enters checkSessionState with itself
 * as the continuation.
 */
package app.session;

import ma.Continuation;
import oa.ContinuationImpl;

public final class CheckSessionStateContinuation extends ContinuationImpl {

    public int label;
    public SessionCounter owner;
    public Object result;
    /**
     * The counter whose checkSessionState is resumed; the mutable owner field is a separate slot
     * that the constructor leaves null.
     */
    public final SessionCounter owner2;

    public CheckSessionStateContinuation(SessionCounter sessionCounter, Continuation continuation) {
        super(continuation);
        this.owner2 = sessionCounter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner2.checkSessionState(this);
    }
}
