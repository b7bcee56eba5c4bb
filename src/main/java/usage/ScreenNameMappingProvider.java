/*
 * A single-instance enum provider that returns a new ScreenNameMapping on every get.
 */
package usage;

import app.core.ScreenNameMapping;

import javax.inject.Provider;

public enum ScreenNameMappingProvider implements Provider {
    INSTANCE;

    @Override
    public Object get() {
        return new ScreenNameMapping();
    }
}
