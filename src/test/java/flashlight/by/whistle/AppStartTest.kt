/*
 * Starts the real SoundApp under Robolectric. Its injector is checked to hand one shared
 * FlashlightStateStore to every target. MainActivity is then run from the splash to the privacy
 * policy. NATIVE graphics mode makes drawing the decor view produce real pixels, so the screen
 * after the splash can be written as a PNG.
 */
package flashlight.by.whistle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import app.service.ActionReceiver
import app.session.FlashlightStateStore
import flashlight.by.whistle.application.SoundApp
import flashlight.by.whistle.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app as it starts: the application builds the graph, the activity opens on the splash and,
 * on a first run, moves on to the privacy policy. Also the README's start command: it saves the
 * screen shown after the splash as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun applicationInjectorFillsTargetsWithTheGraphsStores() {
        // Robolectric creates the application class named in the manifest, so this is the app's
        // own SoundApp.
        val app = RuntimeEnvironment.getApplication() as SoundApp
        val first = ActionReceiver()
        val second = ActionReceiver()
        app.androidInjector().inject(first)
        app.androidInjector().inject(second)
        // Both receivers hold the same object, so one store instance is shared across injections.
        assertSame(first.serviceUseCase, second.serviceUseCase)
        (first.serviceUseCase as FlashlightStateStore).setServiceStarted(true)
        // The flag written through the first receiver's store is read back through the second.
        assertTrue(second.serviceUseCase.isServiceStarted())
    }

    @Test
    fun firstRunShowsTheSplashThenThePrivacyPolicy() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // On first run no theme is stored, so the activity gets LightTheme.
        assertEquals(R.style.LightTheme, activity.themePreferences.getThemeMode())
        assertEquals(R.id.fragmentSplash, activity.navController!!.currentDestination!!.id)

        // The splash countdown runs on the main looper's clock; the stores answer from IO threads.
        repeat(200) {
            if (activity.navController!!.currentDestination!!.id != R.id.fragmentSplash) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }

        assertEquals(R.id.privacyPolicyFragment, activity.navController!!.currentDestination!!.id)
        val view = activity.window.decorView
        // The bitmap takes the size of the decor view as laid out by setup.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run.
        File("target").mkdirs()
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
