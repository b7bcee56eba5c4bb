/*
 * Hosts a ViewPager2 whose three tutorial pages come from a FragmentStateAdapter owned by this
 * fragment, so the pages live in its child fragment manager. Skip leaves by popping the navigation
 * back stack, Next moves one page on, and page changes go to PageChangeCallbacks, built with this
 * fragment and the page count.
 */
package flashlight.by.whistle.view.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.PageChangeCallbacks
import app.binding.BaseBindingFragment
import flashlight.by.whistle.databinding.FragmentTutorialMainBinding
import pages.ExtraPageFragment
import pages.PlainPageFragment
import pages.ServicePageFragment

/**
 * The tutorial: three pages, Next to page on, Skip or Finish (on the last page) to leave.
 */
class TutorialMainFragment : BaseBindingFragment<FragmentTutorialMainBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTutorialMainBinding =
        FragmentTutorialMainBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.pager.adapter = object : FragmentStateAdapter(this) {
                // This must agree with createFragment, where positions 0 and 1 have their own page
                // and every other position, here 2, gets the service page.
                override fun getItemCount(): Int = 3

                override fun createFragment(position: Int): Fragment = when (position) {
                    0 -> PlainPageFragment()
                    1 -> ExtraPageFragment()
                    else -> ServicePageFragment()
                }
            }
            binding.btnSkip.setOnClickListener { finishTutorial() }
            // ViewPager2 clamps currentItem to the last page, so Next on page 2 stays there.
            binding.btnNext.setOnClickListener { binding.pager.currentItem += 1 }
            binding.pager.registerOnPageChangeCallback(PageChangeCallbacks(this, 3))
        }
    }

    /** Leaves the tutorial for the screen it was opened from. */
    fun finishTutorial() {
        // This pops only the top destination; with nothing to pop it returns false and nothing
        // changes.
        findNavController().popBackStack()
    }
}
