/*
 * Tracks app sessions and analytics counters, keeping an in-memory map of integer counters
 * mirrored into a Preferences DataStore named "Analytics". saveCounter is the write path for
 * counters: it updates the map and then persists the same key. startSession picks between the
 * first-session path and checkSessionState, which uses the gap since the last open and the time
 * since the first open to choose a SessionAction. restoreSession and getGlob pass the stored data
 * to separate collector classes to produce their results.
 */
package app.session

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.core.EventParam
import app.events.SessionAction
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

class SessionCounter(private val context: Context) : AnalyticsDataStore {

    var lastOpenTime = 0L // Время последнего открытия
    var firstOpenTime = 0L // Время первого открытия

    /**
     * Keys match the names of the stored int preferences, and each counter starts at 0 until
     * saveCounter or incrementCounter changes it; "session_number" drives the session logic.
     */
    internal val counters = linkedMapOf(
        "COUNT_AB_REMOTE_CONFIG" to 0,
        "COUNT_BTN_MAIN" to 0,
        "COUNT_BTN_MAIN_PRANK" to 0,
        "COUNT_BTN_MAIN_CATEGORY" to 0,
        "COUNT_BTN_MAIN_CATEGORY_SOUND" to 0,
        "COUNT_BTN_SETTINGS" to 0,
        "COUNT_BTN_HOME" to 0,
        "COUNT_BTN_VIBRATION" to 0,
        "COUNT_BTN_FLASH" to 0,
        "COUNT_BTN_THEMES" to 0,
        "COUNT_EV_OPEN" to 0,
        "COUNT_EV_RESPONSE" to 0,
        "COUNT_BTN_BACK" to 0,
        "COUNT_BTN_TOGGLE_RESPONSE" to 0,
        "COUNT_BTN_TOGGLE_VIBRATION" to 0,
        "COUNT_BTN_TOGGLE_FLASH" to 0,
        "COUNT_BTN_TOGGLE_ENERGY" to 0,
        "COUNT_BTN_ACCESS_MIC" to 0,
        "COUNT_BTN_ACCESS_CAM" to 0,
        "COUNT_BTN_ACCESS_STR" to 0,
        "COUNT_EV_ACCESS_MIC" to 0,
        "COUNT_EV_ACCESS_CAM" to 0,
        "COUNT_EV_ACCESS_STR" to 0,
        "COUNT_EV_PURCHASE" to 0,
        "COUNT_EV_FIRST_OPEN" to 0,
        "COUNT_EV_SESSION_START" to 0,
        "COUNT_BTN_POLICY" to 0,
        "COUNT_AD_OFFER_SHOW" to 0,
        "COUNT_AD_OFFER_SKIPPED" to 0,
        "COUNT_AD_OFFER_ACCEPTED" to 0,
        "COUNT_EV_RATING" to 0,
        "COUNT_EV_RETENTION" to 0,
        "COUNT_AD_BAN_START" to 0,
        "COUNT_AD_INT_TRIG" to 0,
        "COUNT_AD_INT_START" to 0,
        "COUNT_AD_INT_SHOW" to 0,
        "COUNT_AD_INT_FAIL" to 0,
        "COUNT_AD_REW_START" to 0,
        "COUNT_AD_REW_SHOW" to 0,
        "COUNT_AD_REW_FAIL" to 0,
        "COUNT_AD_INTERREW_START" to 0,
        "COUNT_AD_INTERREW_SHOW" to 0,
        "session_number" to 0,
        "COUNT_AD_BAN_PAID" to 0,
        "COUNT_AD_INT_PAID" to 0,
        "COUNT_AD_INTREW_PAID" to 0,
        "COUNT_AD_REW_PAID" to 0,
        "COUNT_BTN_FLASH_DETAIL" to 0,
        "COUNT_BTN_COLOR" to 0,
        "COUNT_EV_COLOR_SELECTED" to 0,
        "COUNT_EV_TOGGLE_BRIGHTNESS" to 0,
        "COUNT_BTN_COLOR_RANDOM" to 0,
        "COUNT_BTN_STROBOSCOPE" to 0
    )

    internal val soundsCountKey = intPreferencesKey("CURRENT_SOUNDS_COUNT") // Ключ количества звуков
    @JvmField internal val clientIdKey = stringPreferencesKey("CLIENT_ID_DATA_KEY") // Ключ идентификатора клиента

    /**
     * Every read and edit in this class goes through this Analytics store.
     */
    private val Context.dataStore by preferencesDataStore("Analytics")

    suspend fun startSession(): SessionAction {
        // A session number of 0 means no session is recorded yet, so the call stores 1 and the
        // first start time and reports Initial; any other value goes to checkSessionState.
        return if (counters["session_number"] == 0) {
            saveCounter("session_number", 1) //  значение первой сессии
            context.dataStore.edit { preferences ->
                preferences[longPreferencesKey("first_start_time")] = System.currentTimeMillis() // Сохраняем дату
            }
            SessionAction.Initial
        } else if (counters["session_number"] == 0) {
            SessionAction.None
        } else {
            checkSessionState()
        }
    }

    suspend fun generateClientId(): String { // Генерация Id
        // Builds 32 characters, each picked at random from the 62 letters and digits; the id is
        // stored before it is returned.
        val newClientId = (1..32).map { ('a'..'z').plus('A'..'Z').plus('0'..'9').random() }.joinToString("")

        context.dataStore.edit { preferences ->
            preferences[clientIdKey] = newClientId
        }

        return newClientId
    }

    override suspend fun checkSessionState(): SessionAction { // Проверка сессии
        // If lastOpenTime is still 0, the gap equals the whole current epoch time, so a new
        // session is always counted.
        val lastSessionTime = System.currentTimeMillis() - lastOpenTime
        val minutesDiff = TimeUnit.MILLISECONDS.toMinutes(lastSessionTime)
        // The retention check below looks at the session number this visit started with.
        val sessionNumber = counters["session_number"]

        // toMinutes truncates, so a gap of 4 min 59 s gives 4 and no new session, while a 7-minute
        // gap with session_number 3 saves 4 and returns SessionStart.
        var action = if (minutesDiff >= 5) {
            val newSessionCount = (counters["session_number"] ?: 1)
            saveCounter("session_number", newSessionCount + 1)
            SessionAction.SessionStart
        } else {
            SessionAction.None
        }


        // Проверка на период затишья
        if (sessionNumber == 1) {
            val timeSinceFirst = System.currentTimeMillis() - firstOpenTime
            val hoursDiff = TimeUnit.MILLISECONDS.toHours(timeSinceFirst)

            // The range is inclusive and hours are truncated, so this matches from exactly 24
            // hours to just under 49. For example, 30 hours after first open gives FirstDay, or
            // BothActions if a new session was also started.
            if (hoursDiff in 24..48) {
                // выбор действия для первого дня после установки
                if (action == SessionAction.SessionStart) {
                    action = SessionAction.BothActions
                } else {
                    action = SessionAction.FirstDay
                }
            }
        }

        return action
    }

    override suspend fun incrementCounter(key: String): Int {
        // A key missing from the map counts from 0, so its first increment returns and persists 1.
        val currentValue = (counters[key] ?: 0) + 1
        saveCounter(key, currentValue)
        return currentValue
    }

    override suspend fun restoreSession(): SessionAction {
        // Mutable holder handed to the predicate below; it starts as Initial, and whatever the
        // predicate leaves in it is returned.
        val result = Ref.ObjectRef<Any>()
        result.element = SessionAction.Initial
        // A read error is replaced by an empty snapshot, so first still receives one value instead
        // of throwing.
        context.dataStore.data
            .catch { emit(emptyPreferences()) }
            .first(RestoreSessionLambda(this, result)) // Получаем только первое значение
        return result.element as SessionAction
    }

    suspend fun saveCounter(key: String, value: Int) {
        // The map is updated before the suspending edit, so readers of counters see the new value
        // even if the write has not finished or fails.
        counters[key] = value
        context.dataStore.edit { preferences ->
            preferences[intPreferencesKey(key)] = value
        }
    }

    /**
     * Only the session number is served from memory, and every other parameter yields null.
     */
    override fun getLocal(param: EventParam): Int? =
        if (param == EventParam.SESSION_NUMBER) counters["session_number"] else null

    // SOUND_NUMBER reads the stored sounds count; CLIENT_ID reads the client id, made on first use.
    override suspend fun getGlob(param: EventParam): Any? =
        IndexedSessionFlowCollector(context.dataStore.data, this, if (param == EventParam.SOUND_NUMBER) 0 else 1).first()

    /**
     * Stores the current time under last_session_time; the lastOpenTime field read by
     * checkSessionState is not changed here.
     */
    override suspend fun saveLastSessionTime() {
        context.dataStore.edit { preferences ->
            preferences[longPreferencesKey("last_session_time")] = System.currentTimeMillis()
        }
    }
}
