/*
 * Checks the values MainDataStore gives before and after saving. read pulls the first value at a
 * given index through IndexedFlowCollector over the store's DataStore data. The settings flag
 * comes from getDataFlow instead.
 */
package app.session

import android.content.Context
import flashlight.by.whistle.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainDataStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Indexes used here, as the assertions show: 0 is the policy text, 2 is personalized ads and 3
     * is policy accepted.
     */
    private suspend fun read(store: MainDataStore, index: Int) =
        IndexedFlowCollector(store.getDataStore().data, store, index).first()

    @Test
    fun defaultsBeforeAnythingIsSaved() = runBlocking {
        val store = MainDataStore(context)
        // Before any save, the policy text falls back to the bundled policy_text string.
        assertEquals(context.getString(R.string.policy_text), read(store, 0))
        assertEquals(false, store.getDataFlow().first())
        // Personalized ads default to on, the accepted policy to off.
        assertEquals(true, read(store, 2))
        assertEquals(false, read(store, 3))
    }

    @Test
    fun savedValuesReadBackUnderTheirOwnKeys() = runBlocking {
        val store = MainDataStore(context)
        // Each saver writes a different value, so a saver writing into another saver's key would
        // show up as a wrong read below.
        store.saveSettingsFlag(true)
        store.savePersonalizedAds(false)
        store.savePolicyAccepted(true)
        store.savePolicyText("remote text")
        assertEquals("remote text", read(store, 0))
        // The settings flag saved as true is what getDataFlow now emits first.
        assertEquals(true, store.getDataFlow().first())
        assertEquals(false, read(store, 2))
        assertEquals(true, read(store, 3))
    }
}
