/*
 * Saved state for the static SessionCounter.startSession call. It keeps a label, the last result
 * and a spare SessionCounter slot. On resumption it calls startSession again with owner2 and this
 * object.
 */
package app.session;

import ma.Continuation;
import oa.ContinuationImpl;

public final class StartSessionContinuation extends ContinuationImpl {

    public int label;
    public SessionCounter owner;
    public Object result;
    /**
     * The counter passed to the static startSession; the mutable owner field is a separate slot
     * the constructor leaves null.
     */
    public final SessionCounter owner2;

    public StartSessionContinuation(SessionCounter sessionCounter, Continuation continuation) {
        super(continuation);
        this.owner2 = sessionCounter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return SessionCounter.startSession(this.owner2, this);
    }
}
