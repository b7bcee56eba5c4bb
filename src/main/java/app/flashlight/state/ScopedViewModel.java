/*
 * Holds one lazily built coroutine scope per ViewModel and cancels it in onCleared.
 */
package app.flashlight.state;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

public abstract class ScopedViewModel extends ViewModel {

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings, and work is dispatched on
     * the immediate main dispatcher.
     */
    public final Lazy scopeHolder = LazyKt.lazy(() -> CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate())));

    @Override
    protected void onCleared() {
        cancelScope();
    }

    public final void cancelScope() {
        // Cancels the scope's Job and with it every child; if the scope was never used, it is
        // first created here and then cancelled.
        JobKt.cancel(getScope().getCoroutineContext(), null);
    }

    public final CoroutineScope getScope() {
        // Unchecked cast: scopeHolder must yield a CoroutineScope, or this throws ClassCastException.
        return (CoroutineScope) this.scopeHolder.getValue();
    }
}
