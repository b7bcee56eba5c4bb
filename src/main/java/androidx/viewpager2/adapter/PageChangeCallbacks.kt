/*
 * Implements one ViewPager2 page-change callback whose reaction is chosen by kind, with target
 * cast to the type that kind expects. Kind 0 rechecks fragment lifecycles through a
 * FragmentStateAdapter enforcer, kind 1 relays every event to a list of callbacks, kind 2 moves a
 * sale screen's page indicator, and any higher kind drives the tutorial screen's indicator and
 * buttons. Only kind 1 sees scroll offsets, and kinds 2 and up leave scroll-state changes to the
 * base class.
 */
package androidx.viewpager2.adapter

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import flashlight.by.whistle.R
import flashlight.by.whistle.view.sale.SaleVipFirstFragment
import flashlight.by.whistle.view.tutorial.TutorialMainFragment
import java.util.ArrayList
import java.util.ConcurrentModificationException

// kind 1 forwards every event to the callbacks held in target; the other kinds react for a single owner
class PageChangeCallbacks(val target: Any, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    /**
     * The no-argument form builds the fan-out kind: an empty list of callbacks with room for
     * three, dispatched as kind 1.
     */
    constructor() : this(ArrayList<Any>(3), 1)

    /**
     * Each kind casts target to a different type, so target and kind must match, or the cast
     * throws ClassCastException.
     */
    override fun onPageSelected(position: Int) {
        // kind never changes after construction, so every selection takes the same branch for this
        // callback's whole life.
        when (kind) {
            // Kind 0 reacts to selection and scroll-state changes only with updateFragmentMaxLifecycle(false); it ignores
            // scroll offsets.
            0 -> (target as FragmentStateAdapter.FragmentMaxLifecycleEnforcer).updateFragmentMaxLifecycle(false)
            1 -> {
                try {
                    // Walking the ArrayList while a callback adds or removes entries throws
                    // ConcurrentModificationException, which is rethrown with a clearer message.
                    for (listener in target as List<ViewPager2.OnPageChangeCallback>) {
                        // Listeners run in list order, so one added earlier sees each position
                        // before later ones.
                        listener.onPageSelected(position)
                    }
                } catch (e: ConcurrentModificationException) {
                    // The ConcurrentModificationException is kept as the cause, so its stack trace
                    // still shows where the walk failed.
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
            2 -> {
                val fragment = target as SaleVipFirstFragment
                // A selection that arrives while binding is null changes nothing.
                fragment.binding?.pageIndicator?.setSelection(position)
            }
            else -> {
                // Any kind above 2 is treated as the tutorial screen.
                val fragment = target as TutorialMainFragment
                // Set before the page-2 check, so the indicator follows every page, the last one
                // included.
                fragment.binding?.pageIndicator?.setSelection(position)
                // Page 2 is handled as the last tutorial page: Skip hides, and the next action gets
                // the finish text and a listener that leaves the tutorial.
                if (position == 2) {
                    fragment.binding?.btnSkip?.visibility = View.GONE
                    fragment.binding?.tvNext?.setText(R.string.tutor_finish)
                    // The listener is replaced on each visit, so a tap on page 2 finishes the
                    // tutorial instead of advancing.
                    fragment.binding?.btnNext?.setOnClickListener { fragment.finishTutorial() }
                } else {
                    // Without a binding, nothing is restored; the leading null-safe calls above
                    // already skipped their updates.
                    val binding = fragment.binding ?: return
                    // Leaving page 2 must undo its changes: the buttons become visible again, and
                    // the text and listener are restored.
                    binding.btnSkip.visibility = View.VISIBLE
                    fragment.binding?.btnNext?.visibility = View.VISIBLE
                    binding.tvNext.setText(R.string.tutor_next)
                    // For example, on page 1 a tap sets currentItem to 2, the page whose selection
                    // turns Next into the finish action.
                    binding.btnNext.setOnClickListener { binding.pager.currentItem += 1 }
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            0 -> (target as FragmentStateAdapter.FragmentMaxLifecycleEnforcer).updateFragmentMaxLifecycle(false)
            1 -> {
                // Same relay and same rule as onPageSelected: the list must not change while it is
                // being walked.
                try {
                    for (listener in target as List<ViewPager2.OnPageChangeCallback>) {
                        listener.onPageScrollStateChanged(state)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
            else -> super.onPageScrollStateChanged(state)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            1 -> {
                try {
                    // The element cast is unchecked, so a list entry of another type throws
                    // ClassCastException only when the loop reaches it.
                    for (listener in target as List<ViewPager2.OnPageChangeCallback>) {
                        listener.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
            else -> super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }
}
