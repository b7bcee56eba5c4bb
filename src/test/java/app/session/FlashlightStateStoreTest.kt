/*
 * Checks that FlashlightStateStore keeps its service flags in storage that a second instance on
 * the same context reads back. It also checks how its states flow combines the foreground state,
 * the started flag, the safe-energy cache and the screen state into ServiceActive or
 * ServiceInactive. stateAfter reports one foreground change and returns the first state emitted
 * after it. Because the flow replays nothing, the collector has to be subscribed before the change
 * is reported.
 */
package app.session

import android.content.Context
import app.service.ServiceActive
import app.service.ServiceInactive
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FlashlightStateStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    // The collector subscribes before the change is reported; the flow keeps no past states.
    private fun stateAfter(store: FlashlightStateStore, appInFront: Boolean): Any = runBlocking {
        // UNDISPATCHED runs the async body on this thread until first() suspends, so the
        // subscription exists before onAppInFrontChanged runs. With the default start, the body
        // would only be scheduled, the emission could pass unseen, and await would wait with
        // nothing left to emit.
        val next = async(start = CoroutineStart.UNDISPATCHED) { store.states.first() }
        store.onAppInFrontChanged(appInFront)
        next.await()
    }

    @Test
    fun serviceFlagsPersistAcrossInstances() {
        val store = FlashlightStateStore(context)
        // Robolectric gives each test a new application, so these are the stored defaults: the
        // service is not started and safe-energy (psm) is open.
        assertFalse(store.isServiceStarted())
        assertTrue(store.isPsmOpen())
        store.setServiceStarted(true)
        store.isFlashlightStartFlagOn = true
        assertTrue(store.serviceRunningState.value)
        // A new instance reads the same storage, so every flag written through store shows up
        // here, including the running state the second instance starts with.
        val again = FlashlightStateStore(context)
        assertTrue(again.isServiceStarted())
        assertTrue(again.isFlashlightOn())
        assertTrue(again.serviceRunningState.value)
    }

    @Test
    fun safeEnergyPausesDetectionOnlyInTheBackground() {
        val store = FlashlightStateStore(context)
        // Traced cases: not started, in front → Inactive; started, in front → Active; started, in
        // background with psm open → Inactive.
        assertEquals(ServiceInactive, stateAfter(store, true))
        store.setServiceStarted(true)
        assertEquals(ServiceActive, stateAfter(store, true))
        assertEquals(ServiceInactive, stateAfter(store, false))
        // Without safe-energy the detector keeps running in the background.
        store.psmOpenCache = false
        assertEquals(ServiceActive, stateAfter(store, false))
        // The device screen off stops it.
        store.deviceScreenOn = false
        // With psm off, the screen being off turns the state to Inactive even with the app in
        // front.
        assertEquals(ServiceInactive, stateAfter(store, true))
    }
}
