/*
 * Builds the ad controller and the consent holder from a Context; every call makes a new instance,
 * so any sharing is up to the provider that calls it.
 */
package module;

import android.content.Context;

import app.ads2.AdController;
import app.ads2.AdManager;
import app.ads2.ConsentInfoHolder;

public final class AppModule {

    public AdController provideAdController(Context context) {
        return new AdManager(context);
    }

    public ConsentInfoHolder provideConsentInfoHolder(Context context) {
        return new ConsentInfoHolder(context);
    }
}
