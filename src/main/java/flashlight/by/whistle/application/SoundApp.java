package flashlight.by.whistle.application;

import android.app.Application;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;

import app.inject.AppComponent;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import flashlight.by.whistle.R;
import module.AppModule;

public class SoundApp extends Application implements HasAndroidInjector {

    /**
     * Set by AppComponent.inject; the activity, fragments, receiver and service inject themselves
     * through it.
     */
    public DispatchingAndroidInjector<Object> injector;

    public final void initAnalytics() {
        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        builder.withDataSaleOptOut(false);
        builder.withCrashReporting(true);
        builder.withIncludeBackgroundSessionsInMetrics(true);
        builder.withLogLevel(Log.VERBOSE);
        builder.withPerformanceMetrics(FlurryPerformance.ALL);
        builder.build(this, getString(R.string.flurry_id));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The graph is built first because the activity injects itself as soon as it is created.
        new AppComponent(new AppModule(), this).inject(this);
        initAnalytics();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }
}
