package app.callbacks;

import com.ironsource.cb_2;
import com.ironsource.t1;

/**
 * Task that delegates execution to a {@link t1} instance.
 */
public final class DelegatingTask extends cb_2 {

    public final t1 target;

    public DelegatingTask(t1 target) {
        this.target = target;
    }

    /**
     * Each run calls target.s() exactly once and keeps no result.
     */
    @Override
    public final void a() {
        this.target.s();
    }
}
