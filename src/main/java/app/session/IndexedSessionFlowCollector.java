/*
 * Wraps an upstream Flow so that collecting it routes every value through a SessionFlowCollector.
 * That collector is built from the downstream collector, the owning SessionCounter and a variant
 * number chosen by index. The upstream's suspend marker is returned as is; any other result is
 * turned into Unit.
 */
package app.session;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class IndexedSessionFlowCollector implements Flow {

    public final int index;
    public final Flow upstream;
    public final SessionCounter owner;

    public IndexedSessionFlowCollector(Flow flow, SessionCounter sessionCounter, int index) {
        this.index = index;
        this.upstream = flow;
        this.owner = sessionCounter;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect;
        int i = this.index;
        Flow flow = this.upstream;
        SessionCounter sessionCounter = this.owner;
        // Only index 0 selects variant 0; every other value, such as 1 or -1, selects variant 1.
        // SessionDataFlowAction builds this class with index 1.
        switch (i) {
            case 0:
                collect = flow.collect(new SessionFlowCollector(flowCollector, sessionCounter, 0), continuation);
                break;
            default:
                collect = flow.collect(new SessionFlowCollector(flowCollector, sessionCounter, 1), continuation);
                break;
        }
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
