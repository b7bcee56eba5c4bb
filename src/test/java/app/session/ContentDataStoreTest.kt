/*
 * Checks the per-mode selection values kept under content keys. ContentDataStore starts
 * "FLASHLIGHT_DEFAULT" at 1 and every other key at 0. FlashlightDataSource.loadContentIndex reads
 * 2 for "FLASHLIGHT_CLUB" once the settings flag is set, unless a value has been saved.
 * contentTitle maps the selected content key to a string resource.
 */
package app.session

import android.content.Context
import app.flashlight.data.FlashlightDataSource
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.contentTitle
import app.resources.ContentResources
import flashlight.by.whistle.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContentDataStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val mainStore = MainDataStore(context)
    private val contentStore = ContentDataStore(context)
    private val source = FlashlightDataSource(contentStore, mainStore)

    @Test
    fun onlyTheDefaultModeStartsSelected() = runBlocking {
        assertEquals(1, contentStore.contentIndexFlow("FLASHLIGHT_DEFAULT").first())
        assertEquals(0, contentStore.contentIndexFlow("FLASHLIGHT_SOS").first())
        // updateContent stores the index as given, and loadContentIndex reads it back unchanged.
        source.updateContent("FLASHLIGHT_SOS", 2)
        assertEquals(2, source.loadContentIndex("FLASHLIGHT_SOS"))
    }

    @Test
    fun vipUnlocksLockedModes() = runBlocking {
        // With the settings flag unset, this mode reads 0 like any other unselected mode.
        assertEquals(0, source.loadContentIndex("FLASHLIGHT_CLUB"))
        mainStore.saveSettingsFlag(true)
        assertEquals(2, source.loadContentIndex("FLASHLIGHT_CLUB"))
        // A selected mode stays selected.
        source.updateContent("FLASHLIGHT_CLUB", 1)
        // A saved index takes priority over the value of 2 given by the settings flag.
        assertEquals(1, source.loadContentIndex("FLASHLIGHT_CLUB"))
    }

    @Test
    fun selectedModeGivesTheSettingsLabel() = runBlocking {
        val sources = FlashlightDataSources(AppSettingsStore(context, mainStore), mainStore, contentStore, ContentResources(context))
        // With no content key saved, the title falls back to flashlight0.
        assertEquals(context.getString(R.string.flashlight0), sources.contentTitle())
        contentStore.saveSelectedContent("FLASHLIGHT_APPACHE")
        // The key is stored and read back as the raw string, and contentTitle maps it to
        // flashlight4.
        assertEquals("FLASHLIGHT_APPACHE", contentStore.contentTitleFlow().first())
        assertEquals(context.getString(R.string.flashlight4), sources.contentTitle())
    }
}
