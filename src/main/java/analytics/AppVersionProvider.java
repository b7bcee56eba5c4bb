/*
 * A single-instance Provider that returns a new AppVersion on every get() call.
 */
package analytics;

import app.core.AppVersion;

import javax.inject.Provider;

public enum AppVersionProvider implements Provider {
    INSTANCE;

    @Override
    public Object get() {
        return new AppVersion();
    }
}
