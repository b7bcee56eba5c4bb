/*
 * Sends named analytics events to Firebase Analytics, and logEvent merges each payload map over
 * the session number, sound number and client id read from the data store. Most event methods here
 * first get a count from dataStore.incrementCounter under a key specific to the event, so each of
 * those calls touches the store before logging. The screenName field is shared state:
 * logScreenEvent sets it, and the event methods without a screen argument read it. Some methods
 * hand off to helpers that receive this tracker and call back into it.
 */
package app.analytics

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import app.core.AppVersion
import app.core.EventParam
import app.session.AnalyticsDataStore
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(
    val context: Context,
    val dataStore: AnalyticsDataStore,
    val version: AppVersion,
) : Analytics {
    /**
     * Reported as "Splash" until logScreenEvent first sets a screen.
     */
    var screenName = "Splash"
    var enabled = false

    /**
     * Logs the version event, then first open, then session start, in that order; for example,
     * version "2.10.1" becomes the event name "v2_10_1".
     */
    internal suspend fun logVersionAndStartup() {
        val versionStr = "v${version.version.replace('.', '_')}"
        Log.d("Events", "version event = $versionStr")
        FirebaseAnalytics.getInstance(context).logEvent(versionStr, null)
        logFirstOpen()
        logSessionStart()
    }

    /**
     * Logs session start before retention, with no version or first-open event, unlike the startup
     * path.
     */
    internal suspend fun logSessionEvents() {
        logSessionStart()
        logRetention()
    }

    override suspend fun logAdBanPaid(placementId: String, price: Float) {
        logEvent(
            "ad_ban_paid", mapOf(
                "count" to dataStore.incrementCounter("COUNT_AD_BAN_PAID"),
                "placement_id" to placementId,
                "price" to price
            )
        )
    }

    override suspend fun logAdIntPaid(placementId: String, toScreen: String, price: Float) {
        logEvent(
            "ad_int_paid", mapOf(
                "count" to dataStore.incrementCounter("COUNT_AD_INT_PAID"),
                "placement_id" to placementId,
                "to_screen" to toScreen,
                "price" to price
            )
        )
    }

    /**
     * screen_name is the current screenName field, while toScreen is the destination passed in by
     * the caller.
     */
    override suspend fun logAdIntTrigger(toScreen: String, placementId: String) {
        logEvent(
            "ad_int_trig", mapOf(
                "count" to dataStore.incrementCounter("COUNT_AD_INT_TRIG"),
                "screen_name" to screenName,
                "to_screen" to toScreen,
                "placement_id" to placementId
            )
        )
    }

    override suspend fun logAdRewardPaid(placementId: String, reward: String, price: Float) {
        logEvent(
            "ad_rew_paid", mapOf(
                "count" to dataStore.incrementCounter("COUNT_AD_REW_PAID"),
                "placement_id" to placementId,
                "reward" to reward,
                "price" to price
            )
        )
    }

    // Every event also carries the session number, sound number and client id
    override suspend fun logEvent(eventName: String, map: Map<String, Any?>) {
        // A null session number is sent as 0, while the sound number and client id are passed on
        // as returned, even when null.
        val bundleMap = mutableMapOf(
            "session_number" to (dataStore.getLocal(EventParam.SESSION_NUMBER) ?: 0),
            "sound_number" to dataStore.getGlob(EventParam.SOUND_NUMBER),
            "client_id" to dataStore.getGlob(EventParam.CLIENT_ID),
        )
        // The caller's entries are added after the defaults, so a caller key such as
        // session_number replaces the default value.
        bundleMap.putAll(map)
        // bundleOf rejects value types it cannot put in a Bundle, so every map value must be a
        // type it accepts.
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundleOf(*bundleMap.toList().toTypedArray()))
        Log.v("Events", "Name: $eventName $bundleMap")
    }

    override suspend fun logFirstOpen() {
        logEvent(
            "ev_first_open", mapOf(
                "count" to dataStore.incrementCounter("COUNT_EV_FIRST_OPEN"),
                "screen_name" to screenName
            )
        )
    }

    /**
     * The screenName parameter shadows the field, so the rating reports the screen given by the
     * caller rather than the current one.
     */
    override suspend fun logRating(screenName: String, value: Int) {
        logEvent(
            "ev_rating", mapOf(
                "count" to dataStore.incrementCounter("COUNT_EV_RATING"),
                "screen_name" to screenName,
                "value" to value
            )
        )
    }

    override suspend fun logRetention() {
        logEvent(
            "ev_retention", mapOf(
                "count" to dataStore.incrementCounter("COUNT_EV_RETENTION"),
                "screen_name" to screenName
            )
        )
    }

    override suspend fun logSessionStart() {
        logEvent(
            "ev_session_start", mapOf(
                "count" to dataStore.incrementCounter("COUNT_EV_SESSION_START"),
                "screen_name" to screenName
            )
        )
    }

    override suspend fun logAdBanStart(placementId: String) = adBanStartTask(this, placementId)

    // The screen being shown: the events without a screen argument report it.
    override suspend fun logScreenEvent(screenName: String) {
        // Only updates the field; no event is logged here.
        this.screenName = screenName
    }

    override suspend fun logMainButtonEvent(screenName: String) = MainButtonEvent(this, screenName).send()

    override suspend fun logFlashButtonEvent(screenName: String) = FlashButtonEvent(this, screenName).send()

    override suspend fun logHomeButton() = HomeButtonEvent(this).send()

    override suspend fun logSettingsButtonCount() = settingsButtonCountTask(this)
}
