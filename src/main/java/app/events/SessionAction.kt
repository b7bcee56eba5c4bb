/*
 * The states that restoreSession returns; sessionStateTask turns each one into at most one logging
 * call.
 */
package app.events

enum class SessionAction {
    Initial,
    None,
    SessionStart,
    FirstDay,
    BothActions
}
