/*
 * Stores each resumed value and a flagged label, then calls StateLoader.load again with a null
 * second argument.
 */
package app.flashlight.state;

import ma.Continuation;

/**
 * Continuation that resumes {@link StateLoader#load} for the wrapped
 * {@link StateLoader}.
 */
public final class StateContinuation extends oa.ContinuationImpl {

    public final StateLoader outer;

    public StateLoader target;

    public Object result;

    public int label;

    public StateContinuation(StateLoader stateLoader, Continuation continuation) {
        super(continuation);
        this.outer = stateLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets the sign bit and keeps the lower bits, so label 1
        // becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return StateLoader.load(this.outer, null, this);
    }
}
