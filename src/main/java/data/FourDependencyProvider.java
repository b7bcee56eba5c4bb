/*
 * Builds a new object from four other providers on each get call: id 0 yields
 * FlashlightDataSources, and any other id yields FlashlightController. The providers are read in
 * order from first to fourth, and each result is cast to the type its position needs.
 */
package data;

import android.content.Context;

import app.flashlight.data.FlashlightDataSources;
import app.resources.ContentResources;
import app.session.ContentDataStore;
import app.session.MainStore;
import app.session.ServiceUseCase;
import app.session.SettingsStore;
import camera.CameraSupport;
import flashlight.FlashlightController;

import javax.inject.Provider;

/**
 * One class for the bindings that take four dependencies; id selects which one is built.
 */
public final class FourDependencyProvider implements Provider {

    /**
     * What each of the four must supply depends on id. A provider in the wrong position fails with
     * ClassCastException when get runs.
     */
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final int id;

    public FourDependencyProvider(Provider first, Provider second, Provider third, Provider fourth, int id) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.id = id;
    }

    @Override
    public Object get() {
        if (id == 0) {
            return new FlashlightDataSources((SettingsStore) first.get(), (MainStore) second.get(), (ContentDataStore) third.get(), (ContentResources) fourth.get());
        }
        return new FlashlightController((Context) first.get(), (ServiceUseCase) second.get(), (ContentDataStore) third.get(), (CameraSupport) fourth.get());
    }
}
