/*
 * Declares one synchronous query that returns the theme mode as an Int.
 */
package app.session

interface ThemePreferences {
    fun getThemeMode(): Int
}
