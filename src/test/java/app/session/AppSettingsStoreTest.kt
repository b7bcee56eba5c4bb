/*
 * Checks AppSettingsStore through the FlashlightDataSources extensions. loadContentData returns
 * the saved priority, which is 0 when nothing is stored; getConnectionFlow mirrors the muted flag;
 * and ExpireSessionJob sets an expiry about a day ahead that isNotExpired compares with the
 * current time.
 */
package app.session

import android.content.Context
import app.flashlight.data.ExpireSessionJob
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.isNotExpired
import app.flashlight.data.loadContentData
import app.resources.ContentResources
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
class AppSettingsStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val mainStore = MainDataStore(context)
    private val settings = AppSettingsStore(context, mainStore)
    private val sources = FlashlightDataSources(settings, mainStore, ContentDataStore(context), ContentResources(context))

    @Test
    fun rewardCountAndFlagsReadBack() = runBlocking {
        assertEquals(0, sources.loadContentData())
        settings.saveSettingPriority(2)
        assertEquals(2, sources.loadContentData())
        assertFalse(settings.getConnectionFlow().first())
        settings.saveSettingMuted(true)
        assertTrue(settings.getConnectionFlow().first())
    }

    @Test
    fun adFreeWindowRunsForADayAfterTheReward() = runBlocking {
        // Nothing stored: the window ended long ago.
        assertFalse(sources.isNotExpired())
        // with makes the job the receiver, so invoke calls its invoke operator.
        with(ExpireSessionJob(sources)) { invoke() }
        assertTrue(sources.isNotExpired())
        val end = settings.expiryFlow().first() - System.currentTimeMillis()
        // The gap is at most 24 hours and more than 23, since some time passes between the save
        // and the read.
        assertTrue(end > 23 * 3_600_000L && end <= 24 * 3_600_000L)
        // An expiry one millisecond in the past already counts as expired.
        settings.saveSessionExpire(System.currentTimeMillis() - 1)
        assertFalse(sources.isNotExpired())
    }
}
