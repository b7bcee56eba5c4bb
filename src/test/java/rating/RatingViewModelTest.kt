/*
 * Checks the rating view model under Robolectric. A 3-star rating followed by a written review
 * should reach the thanks state with no effect. A 5-star rating should switch the diamond tint and
 * emit exactly one OpenPlayStore effect, collected on the model's own scope.
 */
package rating

import android.content.Context
import android.os.Looper
import app.analytics.AnalyticsTracker
import app.core.AppVersion
import app.session.SessionCounter
import app.session.ThemePreferenceStore
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val viewModel = RatingViewModel(
        AnalyticsTracker(context, SessionCounter(context), AppVersion()), ThemePreferenceStore(context)
    )

    @Test
    fun fiveStarsOpenTheStoreFewerOpenTheReviewThenThanks() {
        val effects = mutableListOf<RatingEffect>()
        // Started before any rating so that every effect emitted later lands in the list checked
        // at the end.
        viewModel.scope.launch { viewModel.effectFlow.collect { effects += it } }

        viewModel.rate(3)
        var state = viewModel.stateFlow.value
        assertEquals(state.diamondTint, state.holeTint)
        assertNotEquals(state.holeTint, state.dialogStarTint)
        assertTrue(state.isTransitionEnd)
        viewModel.sendReview("fine")
        assertTrue(viewModel.stateFlow.value.isThanksShown)

        viewModel.rate(5)
        // Runs the tasks queued on the main looper, so anything rate(5) posted there has run
        // before the state and effects are read.
        shadowOf(Looper.getMainLooper()).idle()
        state = viewModel.stateFlow.value
        assertEquals(state.diamondTint, state.for5StarsTint)
        assertFalse(state.isTransitionEnd)
        assertEquals(listOf<RatingEffect>(OpenPlayStore), effects)
    }
}
