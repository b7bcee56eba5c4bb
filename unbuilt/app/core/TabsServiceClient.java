/*
 * A final ServiceConnectionBase subclass bound to the TabsService callback type; its constructor
 * is its only member.
 */
package app.core;

import android.content.ComponentName;

import aidl.TabsService;

/**
 * Adds nothing to its base; both arguments pass straight through.
 */
public final class TabsServiceClient extends ServiceConnectionBase {
    public TabsServiceClient(
        TabsService callback,
        ComponentName componentName
    ) {
        super(callback, componentName);
    }
}
