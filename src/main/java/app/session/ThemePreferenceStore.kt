/*
 * Returns the saved theme style id from the same app_name SharedPreferences file that
 * FlashlightStateStore uses, limited to LightTheme or DarkTheme.
 */
package app.session

import android.content.Context

import flashlight.by.whistle.R

class ThemePreferenceStore(context: Context) : ThemePreferences {

    val sharedPreferences = context.getSharedPreferences(
        context.getString(R.string.app_name),
        Context.MODE_PRIVATE
    )

    override fun getThemeMode(): Int {
        val defaultTheme = R.style.LightTheme
        val saved = sharedPreferences.getInt("THEME_PREFERENCES", defaultTheme)
        // Any other stored int is overwritten with LightTheme, which is then returned; an absent
        // key yields LightTheme without a write.
        return if (saved == R.style.LightTheme || saved == R.style.DarkTheme) {
            saved
        } else {
            sharedPreferences.edit().putInt("THEME_PREFERENCES", defaultTheme).apply()
            defaultTheme
        }
    }
}
