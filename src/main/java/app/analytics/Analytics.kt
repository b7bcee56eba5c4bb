/*
 * The suspend logging interface that view models and screens call, with one method per tracked
 * event and a generic logEvent that takes a name and a parameter map.
 */
package app.analytics

interface Analytics {
    suspend fun logEvent(eventName: String, map: Map<String, Any?>)
    suspend fun logFirstOpen()
    suspend fun logSessionStart()
    suspend fun logRetention()
    suspend fun logRating(screenName: String, value: Int)
    suspend fun logAdBanStart(placementId: String)
    suspend fun logAdBanPaid(placementId: String, price: Float)
    suspend fun logAdIntTrigger(toScreen: String, placementId: String)
    /**
     * placementId comes before toScreen here, the reverse of logAdIntTrigger.
     */
    suspend fun logAdIntPaid(placementId: String, toScreen: String, price: Float)
    suspend fun logAdRewardPaid(placementId: String, reward: String, price: Float)
    suspend fun logScreenEvent(screenName: String)
    suspend fun logMainButtonEvent(screenName: String)
    suspend fun logFlashButtonEvent(screenName: String)
    suspend fun logHomeButton()
    suspend fun logSettingsButtonCount()
}
