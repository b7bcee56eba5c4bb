/*
 * A javax.inject Provider that builds a new AnalyticsTracker on every get() call from whatever its
 * three wrapped providers return at that moment.
 */
package analytics;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.core.AppVersion;
import app.session.AnalyticsDataStore;

import javax.inject.Provider;

/**
 * Builds the analytics tracker from the context, its data store and the app version.
 */
public final class AnalyticsProvider implements Provider {

    public final Provider context;
    public final Provider dataStore;
    public final Provider version;

    public AnalyticsProvider(Provider context, Provider dataStore, Provider version) {
        this.context = context;
        this.dataStore = dataStore;
        this.version = version;
    }

    @Override
    public Object get() {
        // Each result is cast, so a provider that yields the wrong type makes get() throw
        // ClassCastException.
        return new AnalyticsTracker((Context) context.get(), (AnalyticsDataStore) dataStore.get(), (AppVersion) version.get());
    }
}
