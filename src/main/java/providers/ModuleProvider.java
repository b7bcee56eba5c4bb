/*
 * Adapts AppModule's two factory methods to a javax.inject.Provider. Each get reads a Context from
 * the context provider and asks the module for a new object.
 */
package providers;

import android.content.Context;

import module.AppModule;

import javax.inject.Provider;

/**
 * The module's bindings: id 0 is the ad controller, id 1 the consent information holder.
 */
public final class ModuleProvider implements Provider {

    public final AppModule module;
    public final Provider context;
    public final int id;

    public ModuleProvider(AppModule module, Provider context, int id) {
        this.module = module;
        this.context = context;
        this.id = id;
    }

    @Override
    public Object get() {
        // Every id other than 0, not only 1, gets the consent holder.
        if (id == 0) {
            return module.provideAdController((Context) context.get());
        }
        return module.provideConsentInfoHolder((Context) context.get());
    }
}
