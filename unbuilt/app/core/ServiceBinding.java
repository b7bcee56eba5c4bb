/*
 * Holds a session callback with its component name; the only constructor leaves pendingIntent
 * null, so readers must handle a missing intent.
 */
package app.core;

import android.app.PendingIntent;
import android.content.ComponentName;

import aidl.SessionCallback;

public final class ServiceBinding {
    public final SessionCallback callback;
    public final ComponentName componentName;
    public final PendingIntent pendingIntent;

    public ServiceBinding(
        SessionCallbackStub callback,
        ComponentName componentName
    ) {
        this.callback = callback;
        this.componentName = componentName;
        this.pendingIntent = null;
    }
}
