/*
 * Loads saved session data from a Preferences snapshot into a SessionCounter, then starts a
 * session and hands its result back through resultRef. Every counter key already present in the
 * map is refreshed from the snapshot, or reset to 0 when it is absent; keys not already in the map
 * are not loaded.
 */
package app.session

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import kotlin.jvm.internal.Ref

class RestoreSessionLambda(
    private val sessionManager: SessionCounter,
    private val resultRef: Ref.ObjectRef<Any>,
) : suspend (Preferences) -> Boolean {

    override suspend operator fun invoke(
        prefs: Preferences,
    ): Boolean {
        this.sessionManager.counters.forEach { entry ->
            this.sessionManager.counters[entry.key] =
                prefs[intPreferencesKey(entry.key)] ?: 0
        }

        // Both times are restored before startSession runs, so it works on the saved values; a
        // missing time reads as 0.
        this.sessionManager.lastOpenTime = prefs[longPreferencesKey("last_session_time")] ?: 0L
        this.sessionManager.firstOpenTime = prefs[longPreferencesKey("first_start_time")] ?: 0L
        this.resultRef.element = this.sessionManager.startSession()

        // Always returns true, whatever the snapshot held.
        return true
    }
}
