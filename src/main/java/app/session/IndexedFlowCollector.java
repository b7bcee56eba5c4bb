/*
 * Wraps an upstream Flow so that collecting it routes every value through a PrefsFlowCollector.
 * That collector is built from the downstream collector, the owning MainDataStore and a variant
 * number fixed at construction. Each collect call builds a fresh PrefsFlowCollector and hands it
 * to the upstream's collect with the same continuation. The suspend marker is passed back
 * unchanged; any other result becomes Unit.
 */
package app.session;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class IndexedFlowCollector implements Flow {

    /**
     * Chosen once in the constructor and never changed, so every collection of this instance uses
     * the same PrefsFlowCollector variant.
     */
    public final int index;
    public final Flow upstream;
    public final MainDataStore owner;

    public IndexedFlowCollector(Flow flow, MainDataStore mainDataStore, int index) {
        this.index = index;
        this.upstream = flow;
        this.owner = mainDataStore;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect;
        int i = this.index;
        Flow flow = this.upstream;
        MainDataStore mainDataStore = this.owner;
        // Indexes 0, 1 and 2 map to the same variant number; any other value, negative ones
        // included, falls to variant 3, so an index of 7 behaves exactly like 3.
        switch (i) {
            case 0:
                collect = flow.collect(new PrefsFlowCollector(flowCollector, mainDataStore, 0), continuation);
                break;
            case 1:
                collect = flow.collect(new PrefsFlowCollector(flowCollector, mainDataStore, 1), continuation);
                break;
            case 2:
                collect = flow.collect(new PrefsFlowCollector(flowCollector, mainDataStore, 2), continuation);
                break;
            default:
                collect = flow.collect(new PrefsFlowCollector(flowCollector, mainDataStore, 3), continuation);
                break;
        }
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
