/*
 * Shows DialogRatingFragment over the ScreenHost activity, with a ViewModelFactory that hands out
 * a RatingViewModel built from the host's tracker and theme preferences. The fields the fragment
 * would otherwise get by injection are filled through the activity's inject callback. One test
 * closes the dialog; the other rates, writes a review, sends it and sees the thanks layout.
 */
package flashlight.by.whistle.view

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rating.RatingViewModel
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class DialogRatingFragmentTest {

    private val host = ScreenHost()
    private lateinit var fragment: DialogRatingFragment

    private fun showRating() {
        // The factory maps RatingViewModel to one prebuilt instance, so the fragment gets that
        // instance.
        val factory = ViewModelFactory(mapOf(RatingViewModel::class.java to RatingViewModel(host.tracker, host.themePreferences)))
        val activity = host.start(factory)
        // inject is set before show so it is in place when the activity hands the fragment over;
        // it fills the factory and theme preferences.
        activity.inject = {
            (it as DialogRatingFragment).viewModelFactory = factory
            it.themePreferences = host.themePreferences
        }
        fragment = DialogRatingFragment()
        fragment.show(activity.supportFragmentManager, "Rate")
        // show commits the fragment asynchronously, so the binding is awaited.
        host.await { fragment.binding != null }
    }

    @Test
    fun closeDismissesTheDialog() {
        showRating()

        fragment.binding!!.imageViewClose.performClick()
        // Dismissal also completes asynchronously, so the test waits for the fragment to be
        // removed.
        host.await { !fragment.isAdded }

        assertFalse(fragment.isAdded)
    }

    @Test
    fun sendingAReviewShowsTheThanks() {
        showRating()
        val binding = fragment.binding!!
        // A star is picked before the review is typed and sent.
        binding.animDialogStar.performClick()
        binding.reviewInput.setText("Bright")

        binding.buttonSend.performClick()
        host.await { binding.thanksLayout.isShown }

        assertTrue(binding.thanksLayout.isShown)
        // After sending, the thanks layout replaces the rating window.
        assertFalse(binding.window.isShown)
    }
}
