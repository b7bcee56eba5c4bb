package app.core;

import android.content.ComponentName;

import aidl.TabsService;

/**
 * Adds nothing to its base; both arguments pass straight through.
 */
public final class BillingConnection extends ServiceConnectionBase {
    public BillingConnection(
        TabsService callback,
        ComponentName componentName
    ) {
        super(callback, componentName);
    }
}
