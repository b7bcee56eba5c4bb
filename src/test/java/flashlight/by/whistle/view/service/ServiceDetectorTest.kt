/*
 * Runs the whistle-detection service under Robolectric with a fake camera that has a flash and a
 * fake microphone. It checks the torch toggling, the rating broadcast, the notification's close
 * action, safe-energy pausing, and the activity-side start and bind. setUp grants permissions,
 * registers camera 0 and installs an audio source that the whistleReads counter switches between
 * tone and silence. start sets the service's fields before create, and tearDown destroys the
 * service so its detector thread stops reading. Detection and analytics run on other threads, so
 * the tests poll with waitFor while idling the main looper.
 */
package flashlight.by.whistle.view.service

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsTracker
import app.core.AppVersion
import app.service.ActionReceiver
import app.service.ServiceBindingManager
import app.service.StartServiceJob
import app.session.ContentDataStore
import app.session.FlashlightStateStore
import app.session.SessionCounter
import camera.CameraSupport
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import flashlight.FlashlightController
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.PI
import kotlin.math.sin

// The app package is instrumented so that the service's one-second debounce runs on Robolectric's clock.
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceDetectorTest.App::class, instrumentedPackages = ["app.service"])
class ServiceDetectorTest {

    /** Injects the receiver the way the app's graph does; the service's fields are set by the test. */
    class App : Application(), HasAndroidInjector {
        /**
         * Set by setUp before any broadcast can reach the receiver.
         */
        lateinit var store: FlashlightStateStore
        /**
         * Only an ActionReceiver gets a field; every other object is ignored.
         */
        override fun androidInjector() = AndroidInjector<Any> { if (it is ActionReceiver) it.serviceUseCase = store }
    }

    private val app = RuntimeEnvironment.getApplication() as App
    private val cameras = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private val store = FlashlightStateStore(app)
    /**
     * Counts down once per microphone read. While it is above zero a read carries tone; at zero or
     * below it is silence, and the negative value counts the silent reads so far.
     */
    private val whistleReads = AtomicInteger()

    @Before
    fun setUp() {
        app.store = store
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        // Camera 0, with a flash unit, is the one torch() reads.
        shadowOf(cameras).addCamera("0", characteristics)
        // The microphone plays a 2500 Hz tone while whistleReads lasts, silence otherwise.
        var sample = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // getAndDecrement returns the old value, so set(6) yields six tone reads, for the
                // values 6 down to 1.
                val whistling = whistleReads.getAndDecrement() > 0
                // Silent reads sleep 2 ms, so waits measured in silent reads also take real time.
                if (!whistling) Thread.sleep(2)
                for (i in 0 until sizeInBytes / 2) {
                    // Signed 16-bit samples at amplitude 8000, 2500 Hz and 44100 samples a second.
                    // sample keeps counting across reads, so the wave stays continuous from one
                    // buffer to the next.
                    val v = if (whistling) (8000 * sin(2 * PI * 2500 * sample++ / 44100)).toInt() else 0
                    // Little-endian order: low byte first, then the high byte.
                    audioData[offsetInBytes + 2 * i] = v.toByte()
                    audioData[offsetInBytes + 2 * i + 1] = (v shr 8).toByte()
                }
                // Always reports the whole requested size as read.
                return sizeInBytes
            }
        })
    }

    private var controller: ServiceController<ServiceDetector>? = null

    // Destroying the service ends its detector thread, which would otherwise read the next test's microphone.
    @After
    fun tearDown() {
        // controller is null when a test never called start.
        controller?.destroy()
        ShadowAudioRecord.clearSource()
    }

    private fun start(): ServiceDetector {
        val controller = Robolectric.buildService(ServiceDetector::class.java)
        this.controller = controller
        // The fields are set on the instance before create, so they are already in place when the
        // service is created.
        with(controller.get()) {
            serviceUseCase = store
            analytics = AnalyticsTracker(app, SessionCounter(app), AppVersion())
            flashlight = FlashlightController(app, store, ContentDataStore(app), CameraSupport())
        }
        val service = controller.create().get()
        // Runs whatever create posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        return service
    }

    /** Runs the main looper until the condition holds; the torch step and analytics run on other threads. */
    private fun waitFor(condition: () -> Boolean) {
        // Uses ten seconds of wall-clock time rather than Robolectric's clock, because the
        // detector thread runs in real time.
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * Any exception from the shadow counts as the torch being off.
     */
    private fun torch() = runCatching { shadowOf(cameras).getTorchMode("0") }.getOrDefault(false)

    /** A second later than the last whistle, six frames of a tone: one whistle. */
    private fun whistle() {
        // Moves Robolectric's clock on two seconds, past the service's one-second debounce, so the
        // whistle counts as a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        whistleReads.set(6)
        // Six tone reads must be followed by at least twenty-one silent ones, so the detector has
        // seen the whistle end before the test goes on.
        waitFor { whistleReads.get() < -20 }
    }

    @Test
    fun whistleTurnsTheTorchOnAndTheNextOneOff() {
        val service = start()
        // Silence: a hundred quiet reads leave the torch off.
        waitFor { whistleReads.get() < -100 }
        assertFalse(service.flashlight.isOn)

        whistle()
        waitFor { torch() }
        // The store records the torch state as well as the camera.
        assertTrue(store.isFlashlightOn())
        whistle()
        waitFor { !torch() }
        assertFalse(service.flashlight.isOn)
        assertFalse(store.isFlashlightOn())
    }

    @Test
    fun fifthToggleAsksForARating() {
        start()
        var ratings = 0
        // Counts rating broadcasts sent through the local broadcast manager.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { ratings++ }
        }, IntentFilter("flashlight.by.whistle.rating"))
        // it runs from 0 to 4, so each whistle must raise the stored count to it + 1, and the
        // check before each whistle shows that no rating comes before the fifth toggle.
        repeat(5) {
            assertEquals(0, ratings)
            whistle()
            waitFor { store.preferences.getInt("COUNT_TO_SHOW_RATING_DIALOG", 0) == it + 1 }
        }
        waitFor { ratings == 1 }
        // A sixth toggle raises the count to 6 without sending a second rating.
        whistle()
        waitFor { store.preferences.getInt("COUNT_TO_SHOW_RATING_DIALOG", 0) == 6 }
        assertEquals(1, ratings)
    }

    @Test
    fun notificationCloseActionStopsTheService() {
        // Marks the service as started and a start as pending, so the close action has both flags
        // to clear.
        store.setServiceStarted(true)
        store.startRequested.set(true)
        val service = start()
        // The first action of the foreground notification is the one that closes the service.
        val notification = shadowOf(service).lastForegroundNotification
        notification.actions[0].actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // After close the service has stopped itself, the store reads not started, and the
        // detector and recorder are both released.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(store.isServiceStarted())
        assertNull(service.detector)
        assertNull(service.recorder)
        // The game's next start request goes through again.
        assertFalse(store.startRequested.get())
    }

    @Test
    fun safeEnergyPausesWhileTheScreenIsOffInTheBackground() {
        val service = start()
        // psmOpenCache keeps its default here; the next test sets it to false, and detection then
        // goes on with the screen off.
        store.appInFront = false
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(service.detector)
        assertNull(service.recorder)

        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(service.detector)
        assertNotNull(service.recorder)
    }

    @Test
    fun withoutSafeEnergyDetectionGoesOnWhileTheScreenIsOff() {
        // Setting false turns safe energy off for this service.
        store.psmOpenCache = false
        val service = start()
        store.appInFront = false
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(service.detector)
        // A whistle with the screen off still turns the torch on.
        whistle()
        waitFor { torch() }
    }

    @Test
    fun activityStartsAndBindsTheServiceThenBringsItToTheForeground() {
        val service = start()
        // The detector and recorder are released first, so a non-null detector at the end shows a
        // restart.
        service.releaseResources()
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Binding to the service's component returns this service's own binder, so the manager
        // should end up holding this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ServiceDetector::class.java), service.onBind(Intent()))
        val manager = ServiceBindingManager(store).apply { this.activity = activity }
        // run is called inside runBlocking, so the test goes on only after it returns.
        runBlocking { StartServiceJob(activity, manager).run() }
        // The first started intent carries the start action; the foreground action follows later.
        assertEquals("START_SERVICE_DETECTOR", shadowOf(app).nextStartedService.action)
        waitFor { manager.isBound }
        assertSame(service, manager.detector)
        waitFor { shadowOf(app).allStartedServices.any { it.action == "FOREGROUND_SERVICE_DETECTOR" } }
        // Half a second after the foreground request the detection is started again.
        waitFor { service.detector != null }
    }
}
