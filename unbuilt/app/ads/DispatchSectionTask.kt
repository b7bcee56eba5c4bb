package app.ads

import app.content.ContentRequest

suspend fun MainViewModel.DispatchSectionTask(request: ContentRequest) {
    // Sections other than these three are ignored; matching is exact and case-sensitive.
    when (request.section) {
        "SALE_FREE_ADS" -> refreshContent()
        "FLASHLIGHT" -> saveContentItem(request)
        "THEMES" -> reloadSettings()
    }
}
