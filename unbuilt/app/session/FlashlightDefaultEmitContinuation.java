/*
 * Saved state for a suspended FlashlightDefaultCollector.emit call. invokeSuspend stores the
 * result, sets the label's sign bit and calls emit again with this object.
 */
package app.session;

import ma.Continuation;
import oa.ContinuationImpl;

public final class FlashlightDefaultEmitContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final FlashlightDefaultCollector owner;

    public FlashlightDefaultEmitContinuation(FlashlightDefaultCollector flashlightDefaultCollector, Continuation continuation) {
        super(continuation);
        this.owner = flashlightDefaultCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // Null is passed as the value argument, and this object is passed as the continuation.
        return this.owner.emit(null, this);
    }
}
