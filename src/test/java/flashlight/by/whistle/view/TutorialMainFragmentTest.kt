/*
 * Checks that the tutorial pager's last page hides Skip and relabels Next to finish, and that
 * going back restores both. The tutorial fragment injects its pages through its own
 * DispatchingAndroidInjector. The test therefore builds one whose factories forward each page to
 * the host activity's inject.
 */
package flashlight.by.whistle.view

import android.view.View
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import flashlight.by.whistle.R
import flashlight.by.whistle.view.tutorial.TutorialMainFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pages.ExtraPageFragment
import pages.PlainPageFragment
import pages.ServicePageFragment
import javax.inject.Provider
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class TutorialMainFragmentTest {

    private val host = ScreenHost()
    private lateinit var activity: ScreenHostActivity

    @Test
    fun lastPageHidesSkipAndTurnsNextIntoFinish() {
        // The factory is empty, so neither the tutorial nor its pages get view models from it.
        activity = host.start(ViewModelFactory(emptyMap())) {
            // The pages are injected through the tutorial's own injector, as the app's graph does.
            val pages = Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector { page -> activity.inject(page) } } }
            (it as? TutorialMainFragment)?.androidInjector = DispatchingAndroidInjector_Factory.newInstance(
                mapOf(PlainPageFragment::class.java to pages, ExtraPageFragment::class.java to pages, ServicePageFragment::class.java to pages),
                emptyMap()
            )
        }
        val fragment = TutorialMainFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.binding!!
        host.await { true }

        // Two Next clicks from index 0 reach index 2, the page where the asserts expect the
        // last-page buttons.
        binding.btnNext.performClick()
        binding.btnNext.performClick()
        host.await { binding.pager.currentItem == 2 }

        assertEquals(View.GONE, binding.btnSkip.visibility)
        assertEquals(View.VISIBLE, binding.btnNext.visibility)
        assertEquals(host.app.getString(R.string.tutor_finish), binding.tvNext.text.toString())

        // Back on an earlier page Skip and Next return.
        binding.pager.currentItem = 1
        // currentItem is set directly, with no click, so the buttons must follow the page change
        // itself.
        host.await { true }
        assertEquals(View.VISIBLE, binding.btnSkip.visibility)
        assertEquals(host.app.getString(R.string.tutor_next), binding.tvNext.text.toString())
    }
}
