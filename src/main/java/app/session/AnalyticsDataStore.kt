/*
 * Declares the session and analytics store: counters, event-parameter lookups and session timing.
 * Only getLocal can run outside a coroutine.
 */
package app.session

import app.core.EventParam
import app.events.SessionAction

interface AnalyticsDataStore {
    suspend fun incrementCounter(key: String): Int
    fun getLocal(param: EventParam): Int?
    suspend fun getGlob(param: EventParam): Any?
    suspend fun checkSessionState(): SessionAction
    suspend fun saveLastSessionTime()
    suspend fun restoreSession(): SessionAction
}
