/*
 * Fills the flash-mode list from the view model's StateFlow of mode states, pairing each position
 * with the repository key and the label at that index. It first copies the section name from the
 * fragment arguments into the repository, then sets up the adapter and two collectors, and only
 * then asks for a load. After that, any event on the shared event stream reloads the list. The
 * toolbar title is sent again on every resume.
 */
package flashlight.by.whistle.view.content

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.BaseBindingFragment
import app.content.choose.ContentChooseFragmentArgs
import app.content.choose.ChooseItemHandler
import app.content.choose.ContentChooseAdapter
import app.content.model.ChooseItemData
import flashlight.by.whistle.R
import flashlight.by.whistle.databinding.FragmentContentChooseBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import repository.ContentRepository
import settings.ContentChooseViewModel
import states.TitleState

/**
 * The flash-mode chooser: the five modes, locked ones marked; a tap selects an unlocked mode and
 * hands the item to the shared view model.
 */
class ContentChooseFragment : BaseBindingFragment<FragmentContentChooseBinding>() {

    val viewModel by viewModels<ContentChooseViewModel> { factory }

    /**
     * This just passes the view model's repository through, so both see the same contentName.
     */
    val repository: ContentRepository
        get() = viewModel.repository

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentContentChooseBinding =
        FragmentContentChooseBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing keys become empty strings; requireArguments throws IllegalStateException when
        // the fragment has no arguments at all.
        val args = requireArguments().run {
            ContentChooseFragmentArgs(getString("contentName").orEmpty(), getString("itemNameHeader").orEmpty())
        }
        repository.contentName = args.contentName
        // The handler gets this fragment, its class, a method name and that method's JVM
        // descriptor, which is for a method that takes a ChooseItemData and an Int and returns
        // nothing.
        val adapter = ContentChooseAdapter(
            ChooseItemHandler(
                2, this, ContentChooseFragment::class.java, "onItemClick",
                "onItemClick(Lapp/content/model/ChooseItemData;I)V", 0
            )
        )
        binding?.recyclerView?.adapter = adapter
        // This is resolved from the current theme on each view creation; with resolveRefs true,
        // resourceId holds the drawable the attribute points to.
        val lockedIcon = TypedValue().also { requireContext().theme.resolveAttribute(R.attr.icBlockAds, it, true) }.resourceId
        // states starts as an empty list, so the list is empty until loadStates publishes; each
        // emission rebuilds every row.
        viewModel.states
            .flowWithLifecycle(lifecycle)
            .onEach { states ->
                adapter.submitList(states.mapIndexed { position, state ->
                    val status = when (state) {
                        // A state of 0 (locked) shows the theme's icon, 1 (selected) shows the
                        // check, and 2 (unlocked) shows no icon. For example, [1, 0, 2, 0, 0]
                        // checks the first row, leaves the third plain and marks the rest locked.
                        0 -> lockedIcon
                        1 -> R.drawable.ic_check
                        else -> null
                    }
                    // position indexes both keys and LABELS, so states must be at most five long;
                    // loadStates maps over keys and gives exactly five.
                    ChooseItemData(repository.keys[position], null, getString(LABELS[position]), status)
                })
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // A mode unlocked by a rewarded ad shows in the list at once.
        sharedViewModel.eventStream
            .flowWithLifecycle(lifecycle)
            .onEach { viewModel.loadStates() }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The collectors are set up first; because states is a StateFlow they would see the result
        // either way, and this call fills the first display.
        viewModel.loadStates()
    }

    override fun onResume() {
        super.onResume()
        // The title is sent again on every resume, so coming back to this screen puts its title
        // back; a missing header becomes an empty string.
        adsViewModel.toolbarTitle.tryEmit(TitleState(requireArguments().getString("itemNameHeader").orEmpty()))
    }

    companion object {
        /** The modes' labels, in the repository's order. */
        val LABELS = intArrayOf(
            R.string.flashlight0, R.string.flashlight1, R.string.flashlight2, R.string.flashlight3, R.string.flashlight4
        )
    }
}
