/*
 * Saved state for the static SessionCounter.generateClientId call. It holds a label, the last
 * result and a key string slot that the constructor leaves unset. Resumption calls
 * generateClientId again with the owner and this object.
 */
package app.session;

import ma.Continuation;
import oa.ContinuationImpl;

public final class GenerateClientIdContinuation extends ContinuationImpl {

    public String key;
    public int label;
    public final SessionCounter owner;
    public Object result;

    public GenerateClientIdContinuation(SessionCounter sessionCounter, Continuation continuation) {
        super(continuation);
        this.owner = sessionCounter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // generateClientId is static, so the owner is passed as an argument rather than used as
        // the receiver.
        return SessionCounter.generateClientId(this.owner, this);
    }
}
