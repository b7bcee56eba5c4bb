package app.ads

internal suspend fun AdsViewModel.saveFloatValue(key: String, value: Float) {
    // Key comes before screenName here, unlike the other analytics calls.
    analytics.logAdIntPaid(key, screenName, value)
}
