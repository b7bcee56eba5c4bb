/*
 * A single-instance enum provider that builds a new CameraSupport on every get.
 */
package providers;

import camera.CameraSupport;

import javax.inject.Provider;

public enum CameraSupportProvider implements Provider {
    INSTANCE;

    @Override
    public Object get() {
        return new CameraSupport();
    }
}
