/*
 * Checks that getThemeMode reads THEME_PREFERENCES from the shared preferences named after
 * app_name. The value is LightTheme when absent, DarkTheme is kept, and any other value is
 * replaced by LightTheme in storage as well.
 */
package app.session

import android.content.Context
import org.robolectric.RuntimeEnvironment
import flashlight.by.whistle.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemePreferenceStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * This is the preferences file the store reads, so the test can write raw values under its
     * key.
     */
    private val prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)

    @Test
    fun themeModeKeepsDarkAndRewritesUnknownValuesAsLight() {
        val store = ThemePreferenceStore(context)
        assertEquals(R.style.LightTheme, store.getThemeMode())
        prefs.edit().putInt("THEME_PREFERENCES", R.style.DarkTheme).commit()
        assertEquals(R.style.DarkTheme, store.getThemeMode())
        // A value that is neither theme style id exercises the unknown-value branch.
        prefs.edit().putInt("THEME_PREFERENCES", 42).commit()
        assertEquals(R.style.LightTheme, store.getThemeMode())
        // The replacement is written back, not only returned.
        assertEquals(R.style.LightTheme, prefs.getInt("THEME_PREFERENCES", 0))
    }
}
