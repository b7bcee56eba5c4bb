/*
 * Checks that the content chooser's view model turns saved content data into one state value per
 * mode. The test seeds both stores before calling loadStates. It then polls the main looper until
 * states is non-empty and compares the whole list.
 */
package settings

import android.content.Context
import android.os.Looper
import app.flashlight.data.FlashlightDataSource
import app.resources.ContentResources
import app.session.ContentDataStore
import app.session.MainDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.ContentRepository

@RunWith(RobolectricTestRunner::class)
class ContentChooseViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun choosingAnUnlockedModeSelectsItAndKeepsLockedOnesLocked() {
        val mainStore = MainDataStore(context)
        val contentStore = ContentDataStore(context)
        val settings = FlashlightDataSource(contentStore, mainStore)
        val viewModel = ContentChooseViewModel(ContentRepository(settings, ContentResources(context)), settings)
        runBlocking {
            // Seeded inside runBlocking so both suspend writes finish before loadStates is called.
            settings.updateContent("FLASHLIGHT_CLUB", 2)
            viewModel.repository.savePosition(viewModel.repository.contentName, 3)
        }
        viewModel.loadStates()
        val end = System.currentTimeMillis() + 5_000
        // Polls every 10 ms, running queued main-looper tasks each time. After 5 s, check throws
        // IllegalStateException with "timed out" and the test fails.
        while (viewModel.states.value.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
        // Default unlocked, Stroboscope and SOS still locked, Club selected, Apache locked.
        assertEquals(listOf(2, 0, 0, 1, 0), viewModel.states.value)
    }
}
