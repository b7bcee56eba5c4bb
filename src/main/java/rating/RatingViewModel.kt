/*
 * Keeps the rating dialog's state. rate rebuilds the whole RatingState from the star count, logs
 * it in a coroutine on the view model's scope and, for five stars, emits a one-off effect.
 * sendReview only turns the thanks flag on.
 */
package rating

import app.analytics.Analytics
import app.flashlight.state.ScopedViewModel
import app.session.ThemePreferences
import flashlight.by.whistle.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The rating dialog: a chosen number of stars is logged; five go to the store page, fewer open the
 * review, and a sent review shows the thanks.
 */
class RatingViewModel(
    private val analytics: Analytics,
    private val themePreferences: ThemePreferences,
) : ScopedViewModel() {

    /**
     * Hex ARGB literals above Int's range are Longs, so toInt keeps their bits as an Int.
     */
    private val starOn = 0xFFFBC02D.toInt()
    // An unlit star is a grey that reads on the theme's background.
    private val starOff get() = if (themePreferences.getThemeMode() == R.style.DarkTheme) 0xFF757575.toInt() else 0xFF9E9E9E.toInt()

    /**
     * Starts with every star unlit and both panels hidden; starOff is read here, so the first grey
     * follows the theme at construction.
     */
    val stateFlow = MutableStateFlow(RatingState(starOff, starOff, starOff, starOff, starOff, false, false, false))

    /**
     * With no collector a tryEmit is dropped; with one slow collector, the one-slot buffer still
     * lets it succeed.
     */
    val effectFlow = MutableSharedFlow<RatingEffect>(extraBufferCapacity = 1)

    fun rate(stars: Int) {
        val tint = { n: Int -> if (n <= stars) starOn else starOff }
        // For example, rate(3) gives stars 1 to 3 starOn and stars 4 and 5 starOff, sets
        // isTransitionEnd because 3 is less than 5, and resets the thanks flag.
        stateFlow.value = RatingState(tint(1), tint(2), tint(3), tint(4), tint(5), stars < 5, false, false)
        scope.launch { analytics.logRating("Rate", stars) }
        // Only five stars emit the store effect, and then isTransitionEnd stays false.
        if (stars == 5) effectFlow.tryEmit(OpenPlayStore)
    }

    fun sendReview(text: String) {
        // There is no review server: the text stays on the device and the thanks is shown.
        stateFlow.update { it.copy(isThanksShown = true) }
    }
}
