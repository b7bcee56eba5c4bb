/*
 * Makes one flash mode the current one. Unlocked modes go back to 2, the chosen key is saved as
 * the selection, and then its index becomes 1. Each write suspends before the next one starts.
 */
package app.flashlight.data

import app.content.ContentItem
import kotlinx.coroutines.CoroutineScope

public suspend fun CoroutineScope.selectFlashMode(
    dataSource: FlashlightDataSource,
    contentConfig: ContentItem
){

    // The default entry is always set to 2; other modes get 2 only when their resolved index is
    // nonzero.
    dataSource.updateContent("FLASHLIGHT_DEFAULT",2);
    // With DEFAULT 1, SOS 2 and CLUB 0, choosing SOS writes DEFAULT 2 and SOS 2 and leaves CLUB at
    // 0. It then writes SOS 1, whatever SOS held before.
    if(dataSource.loadContentIndex("FLASHLIGHT_STROBOSCOPE") != 0){
        dataSource.updateContent("FLASHLIGHT_STROBOSCOPE",2);
    }
    if(dataSource.loadContentIndex("FLASHLIGHT_SOS") != 0){
        dataSource.updateContent("FLASHLIGHT_SOS",2);
    }
    if(dataSource.loadContentIndex("FLASHLIGHT_CLUB") != 0){
        dataSource.updateContent("FLASHLIGHT_CLUB",2);
    }
    if(dataSource.loadContentIndex("FLASHLIGHT_APPACHE") != 0){
        dataSource.updateContent("FLASHLIGHT_APPACHE",2);
    }

    // The selected content is marked 1 last, so it overrides the 2 set above.
    dataSource.contentStore.saveSelectedContent(contentConfig.key);
    dataSource.updateContent(contentConfig.key,1);
}
