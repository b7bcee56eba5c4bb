/*
 * Suspend lambda that builds the session data Flow for a SessionCounter. It looks up the DataStore
 * for the counter's context and takes that store's data flow. It then wraps that flow in an
 * IndexedSessionFlowCollector with index 1 and returns the wrapper, so later collection passes
 * through SessionFlowCollector variant 1. The CoroutineScope argument is not kept.
 */
package app.session;

import coroutine.CoroutineScope;
import ia.Unit;
import ma.Continuation;
import oa.SuspendLambda;
import ta.Function2;
import u4.ResultKt;

public final class SessionDataFlowAction extends SuspendLambda implements Function2 {

    public final SessionCounter owner;

    public SessionDataFlowAction(SessionCounter sessionCounter, Continuation continuation) {
        super(2, continuation);
        this.owner = sessionCounter;
    }

    /**
     * The incoming scope argument is dropped; only the owning counter carries over to the new
     * instance.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SessionDataFlowAction(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the Save actions, invoke returns invokeSuspend's value, which is the wrapped
        // Flow.
        return ((SessionDataFlowAction) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SessionCounter sessionCounter = this.owner;
        // Only the Flow object is built here; no data is read until a caller collects it.
        return new IndexedSessionFlowCollector(
                sessionCounter.getDataStore(sessionCounter.context).getData(), this.owner, 1);
    }
}
