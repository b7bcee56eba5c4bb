/*
 * A fixed set of three parameter names, with no data or behaviour of their own.
 */
package app.core

enum class EventParam {
    SESSION_NUMBER,
    SOUND_NUMBER,
    CLIENT_ID
}
