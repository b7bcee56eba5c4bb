package app.flashlight.data

import app.session.ContentDataStore
import app.session.MainStore
import kotlinx.coroutines.flow.first

public class FlashlightDataSource(val contentStore: ContentDataStore, val mainStore: MainStore) : ContentItemRepository {

    // A zero count becomes 2 while the VIP flag (AD_CANCEL_BUY) is set.
    public suspend fun resolveFlashCount(count: Int): Int {
        if (count == 0 && mainStore.getDataFlow().first()) return 2
        if (count != 0) return count
        // Reached only with count 0, so this returns 0 unless the flag changed since the first
        // read.
        return if (mainStore.getDataFlow().first()) count else 0
    }


    /**
     * The stored index goes through resolveFlashCount, so 0 reads as 2 while the VIP flag is set.
     */
    override suspend fun loadContentIndex(contentName: String): Int {

        val countIn = contentStore.contentIndexFlow(contentName).first();
        return resolveFlashCount(countIn);
    }

    override suspend fun updateContent(contentName: String, count: Int) {
        contentStore.updateContentIndex(contentName, count);
    }

}
