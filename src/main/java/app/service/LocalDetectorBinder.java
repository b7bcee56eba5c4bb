/*
 * Binder that holds a ServiceDetector, so whoever receives this binder can reach that detector
 * object directly.
 */
package app.service;

import android.os.Binder;

import flashlight.by.whistle.view.service.ServiceDetector;

public final class LocalDetectorBinder extends Binder {
    public final ServiceDetector detector;

    public LocalDetectorBinder(ServiceDetector detector) {
        this.detector = detector;
    }
}
