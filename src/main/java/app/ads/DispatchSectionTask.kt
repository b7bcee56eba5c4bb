package app.ads

import app.content.ContentItem

suspend fun MainViewModel.DispatchSectionTask(request: ContentItem) {
    // Sections other than these three are ignored; matching is exact and case-sensitive.
    when (request.section) {
        // Free ads count the watched rewards; themes set the theme-unlocked flag.
        "SALE_FREE_ADS" -> reloadSettings()
        "FLASHLIGHT" -> saveContentItem(request)
        "THEMES" -> refreshContent()
    }
}
