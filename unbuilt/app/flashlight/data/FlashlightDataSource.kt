package app.flashlight.data

import app.session.ContentDataStore
import app.session.MainStore
import kotlinx.coroutines.flow.first

public class FlashlightDataSource(val contentStore: ContentDataStore, val mainStore: MainStore) : FlashlightContentSource {

    // A zero count becomes 2 while the activity-place flag is set.
    public suspend fun resolveFlashCount(count: Int): Int {
        if (count == 0 && mainStore.activityPlaceFlow().first()) return 2
        if (count != 0) return count
        // Reached only with count 0, so this returns 0 unless the flag changed since the first
        // read.
        return if (mainStore.activityPlaceFlow().first()) count else 0
    }


    /**
     * The stored index goes through resolveFlashCount, so 0 reads as 2 while the activity-place
     * flag is set.
     */
    public suspend fun loadContentIndex(contentName: String): Int {

        val countIn = contentStore.contentIndexFlow(contentName).first();
        return resolveFlashCount(countIn);
    }

    suspend fun updateContent(contentName: String, count: Int) {
        contentStore.updateContentIndex(contentName, count);
    }

}
