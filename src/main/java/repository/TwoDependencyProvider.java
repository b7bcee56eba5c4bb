/*
 * Serves the two-argument bindings through one raw Provider class. Each get fetches both
 * dependencies afresh and builds a new object chosen by id, so nothing is shared between calls.
 */
package repository;

import android.content.Context;

import app.flashlight.data.ContentItemRepository;
import app.flashlight.data.FlashlightDataSource;
import app.resources.ContentResources;
import app.session.AppSettingsStore;
import app.session.ContentDataStore;
import app.session.MainStore;

import javax.inject.Provider;

/**
 * One class for the bindings that take two dependencies; id selects which one is built.
 */
public final class TwoDependencyProvider implements Provider {

    public final Provider first;
    public final Provider second;
    public final int id;

    public TwoDependencyProvider(Provider first, Provider second, int id) {
        this.first = first;
        this.second = second;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return new ContentRepository((ContentItemRepository) first.get(), (ContentResources) second.get());
            case 1:
                return new FlashlightDataSource((ContentDataStore) first.get(), (MainStore) second.get());
            // Every id other than 0 and 1 lands here; first must then give a Context and second a
            // MainStore, or the casts throw ClassCastException.
            default:
                return new AppSettingsStore((Context) first.get(), (MainStore) second.get());
        }
    }
}
