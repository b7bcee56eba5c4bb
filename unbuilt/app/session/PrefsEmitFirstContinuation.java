package app.session;

import ma.Continuation;
import oa.ContinuationImpl;

/**
 * Suspension frame for PrefsFlowCollector.emit. It keeps the resume result and the progress label
 * between calls.
 */
public final class PrefsEmitFirstContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final PrefsFlowCollector owner;

    public PrefsEmitFirstContinuation(PrefsFlowCollector prefsflowcollector, Continuation continuation2) {
        super(continuation2);
        this.owner = prefsflowcollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // Re-enters emit with a null value. This frame, not the argument, carries the state.
        return this.owner.emit(null, this);
    }
}
