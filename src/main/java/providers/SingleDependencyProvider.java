/*
 * Serves several one-argument bindings through one raw Provider class. Each get fetches the
 * dependency again and builds a new object chosen by id; nothing is cached, so callers get one
 * instance per call unless they wrap this provider.
 */
package providers;

import android.content.Context;

import app.flashlight.data.FlashlightState;
import app.resources.ContentResources;
import app.service.ServiceBindingManager;
import app.session.ContentDataStore;
import app.session.FlashlightStateStore;
import app.session.MainDataStore;
import app.session.MainStore;
import app.session.ServiceUseCase;
import app.session.SessionCounter;
import app.session.ThemePreferenceStore;

import javax.inject.Provider;

/**
 * One class for the bindings that take one dependency; id selects which one is built.
 */
public final class SingleDependencyProvider implements Provider {

    public final Provider dependency;
    public final int id;

    public SingleDependencyProvider(Provider dependency, int id) {
        this.dependency = dependency;
        this.id = id;
    }

    @Override
    public Object get() {
        // What the dependency must be depends on id: a ServiceUseCase for 0, a MainStore for 1 and
        // a Context otherwise. A wrong pairing fails with ClassCastException only when get is
        // called.
        switch (id) {
            case 0:
                return new ServiceBindingManager((ServiceUseCase) dependency.get());
            case 1:
                return new FlashlightState((MainStore) dependency.get());
            case 3:
                return new SessionCounter((Context) dependency.get());
            case 4:
                return new ContentDataStore((Context) dependency.get());
            case 5:
                return new MainDataStore((Context) dependency.get());
            case 6:
                return new FlashlightStateStore((Context) dependency.get());
            case 7:
                return new ThemePreferenceStore((Context) dependency.get());
            // Any id outside 0, 1 and 3 to 7 also lands here.
            default:
                // Ids 2 and 8: the content resources.
                return new ContentResources((Context) dependency.get());
        }
    }
}
