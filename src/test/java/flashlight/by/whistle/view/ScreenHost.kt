/*
 * Provides the shared harness for the screen tests: real stores built on the Robolectric
 * application, and a host activity whose injector fills in each fragment's factory and analytics.
 * A test builds the view models it wants from these stores and passes them to start in a factory.
 * It then adds its fragment and calls await, which pumps the main looper while background writes
 * land.
 */
package flashlight.by.whistle.view

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdsViewModel
import app.analytics.AnalyticsTracker
import app.binding.BaseBindingFragment
import app.core.AppVersion
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.FlashlightState
import app.resources.ContentResources
import app.session.AppSettingsStore
import app.session.ContentDataStore
import app.session.FlashlightStateStore
import app.session.MainDataStore
import app.session.SessionCounter
import app.session.ThemePreferenceStore
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import flashlight.by.whistle.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A plain host activity that hands each screen its injected fields, as the app's graph would. */
class ScreenHostActivity : AppCompatActivity(), HasAndroidInjector {
    /**
     * Replaced by start before setup; until then injection does nothing.
     */
    var inject: (Any) -> Unit = {}
    override fun androidInjector() = AndroidInjector<Any> { inject(it) }
}

/** The real stores of one test, and a started host whose screens get the given factory. */
class ScreenHost {
    val app = RuntimeEnvironment.getApplication()
    val mainStore = MainDataStore(app)
    val mainRepository = FlashlightState(mainStore)
    val serviceUseCase = FlashlightStateStore(app)
    val sessionCounter = SessionCounter(app)
    val themePreferences = ThemePreferenceStore(app)
    val sources = FlashlightDataSources(AppSettingsStore(app, mainStore), mainStore, ContentDataStore(app), ContentResources(app))
    val tracker = AnalyticsTracker(app, sessionCounter, AppVersion())
    /**
     * Lazy so that a test can seed the stores before the ads model is built; each host holds one
     * instance.
     */
    val adsViewModel by lazy { AdsViewModel(mainRepository, themePreferences, tracker, sources, serviceUseCase, AppVersion()) }

    lateinit var controller: ActivityController<ScreenHostActivity>

    /**
     * more runs after the common fields so a test can set fields only its fragment has.
     */
    fun start(factory: androidx.lifecycle.ViewModelProvider.Factory, more: (Any) -> Unit = {}): ScreenHostActivity {
        controller = Robolectric.buildActivity(ScreenHostActivity::class.java)
        val activity = controller.get()
        activity.setTheme(R.style.LightTheme)
        // Installed before setup so the first injection already uses it; every injected object is
        // cast to BaseBindingFragment, so only such fragments can be injected here.
        activity.inject = {
            val fragment = it as BaseBindingFragment<*>
            fragment.factory = factory
            fragment.analytics = tracker
            more(fragment)
        }
        // setup drives create, start, resume and visible, so the activity is resumed on return.
        controller.setup()
        return activity
    }

    /** Runs the main looper until the condition holds; the stores write on the IO dispatcher. */
    fun await(condition: () -> Boolean) {
        // At most 200 rounds of about 10 ms, roughly two seconds. A condition that never holds
        // raises no error, so the caller's own asserts report the failure.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        // One last idle so anything posted during the final sleep still runs before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
