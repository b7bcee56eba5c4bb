package app.ads

private suspend fun ContentViewModel.saveFloatValue(key: String, value: Float) {
    // Key comes before screenName here, unlike the other analytics calls.
    analytics.logAdIntPaid(key, screenName, value)
}
