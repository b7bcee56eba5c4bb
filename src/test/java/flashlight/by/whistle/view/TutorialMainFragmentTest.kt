package flashlight.by.whistle.view

import android.view.View
import flashlight.by.whistle.R
import flashlight.by.whistle.view.tutorial.TutorialMainFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class TutorialMainFragmentTest {

    private val host = ScreenHost()

    @Test
    fun lastPageHidesSkipAndTurnsNextIntoFinish() {
        val activity = host.start(ViewModelFactory(emptyMap()))
        val fragment = TutorialMainFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.binding!!
        host.await { true }

        binding.btnNext.performClick()
        binding.btnNext.performClick()
        host.await { binding.pager.currentItem == 2 }

        assertEquals(View.GONE, binding.btnSkip.visibility)
        assertEquals(View.VISIBLE, binding.btnNext.visibility)
        assertEquals(host.app.getString(R.string.tutor_finish), binding.tvNext.text.toString())

        // Back on an earlier page Skip and Next return.
        binding.pager.currentItem = 1
        host.await { true }
        assertEquals(View.VISIBLE, binding.btnSkip.visibility)
        assertEquals(host.app.getString(R.string.tutor_next), binding.tvNext.text.toString())
    }
}
