package flashlight.by.whistle;

import android.util.Log;

import f.t.f_2;

import g.d.a.b;

import app.whistle.core.AppSettings;

public class SoundApp extends f_2 {

    public final void initAnalytics() {
        b.a builder = new b.a();
        builder.c(false);
        builder.b(true);
        builder.d(true);
        builder.e(Log.VERBOSE);
        builder.f(g.d.a.f_2.a);
        builder.a(this, getString(R.string.flurry_id));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Settings are loaded first because the activity reads AppSettings.prefs and flags as soon
        // as it is created.
        AppSettings.init(this);
        initAnalytics();
    }

}
