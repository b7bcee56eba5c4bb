package app.ads

/**
 * isReady follows the VIP flag; each status overwrites the last.
 */
internal suspend fun AdsViewModel.collectData() {
    mainRepository.mainStore.getDataFlow().collect { status ->
        isReady = status
    }
}
