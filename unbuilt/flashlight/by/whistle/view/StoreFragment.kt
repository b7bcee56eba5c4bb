package flashlight.by.whistle.view

import app.analytics.AnalyticsEventLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.BaseBindingFragment
import databinding.StoreBinding
import flashlight.by.whistle.R
import flashlight.by.whistle.viewmodel.appstates.BillingState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import states.TitleState
import store.StoreViewModel
import app.flashlight.state.ScopedViewModel

/**
 * Store screen. It covers the purchase button, the rewarded-ad button, and their status
 * indicators.
 */
class StoreFragment : BaseBindingFragment<StoreBinding>() {

    /**
     * Billing state is activity-scoped and shared. StoreViewModel is scoped to this fragment and
     * is cleared when the fragment is destroyed.
     */
    private val billingViewModel by activityViewModels<ScopedViewModel>()
    private val storeViewModel by viewModels<StoreViewModel>()
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_store, container, false)
        // Required views are looked up in order; the first missing one is reported below
        var id = R.id.btn_buy
        run {
            val buttonBuy = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.btn_reward
            val buttonReward = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.item0
            // item0 and item1 are only checked for presence and are not kept in StoreBinding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.item1
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.progress_bar
            val bar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = R.id.sale_price
            val textPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.status_bought
            val statusBought = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.status_reward
            val statusReward = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.text_reward
            val textReward = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            return StoreBinding(view as ConstraintLayout,
                    buttonBuy,
                    buttonReward,
                    bar,
                    textPrice,
                    statusBought,
                    statusReward,
                    textReward
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnBuy?.setOnClickListener {
            billingViewModel.purchase(requireActivity())
        }
        binding?.btnReward?.setOnClickListener {
            storeViewModel.showRewardedAd(requireActivity())
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // renderBillingData does not run against a dead binding.
        billingViewModel.billingData.observe(viewLifecycleOwner, ::renderBillingData)
        storeViewModel.rewardState
            .flowWithLifecycle(lifecycle)
            .onEach {
                binding?.statusReward?.visibility = if (it) View.VISIBLE else View.GONE
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        storeViewModel.loadingState
            .flowWithLifecycle(lifecycle)
            .onEach {
                binding?.progressBar?.visibility = if (it) View.VISIBLE else View.GONE
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        val rewardedAds = storeViewModel.rewardedAds
        // The load runs in the rewarded ads' own viewModelScope, so it is not cancelled when this
        // view is destroyed. Each onViewCreated starts another load.
        val loadJob = rewardedAds.viewModelScope.launch {
            rewardedAds.loadRewardedAd()
        }
        // The loader keeps only the most recent job; earlier jobs are not stored here.
        rewardedAds.adLoader.loadJob = loadJob
    }

    /**
     * Called with each billing update. The bought marker is shown only while isPurchased is true.
     */
    private fun renderBillingData(state: BillingState) {
        binding?.statusBought?.visibility = if (state.isPurchased) View.VISIBLE else View.GONE
        binding?.salePrice?.text = state.price
    }

    override fun onResume() {
        super.onResume()
        (analytica as AnalyticsEventLogger).screenName = "Store"
        // The toolbar belongs to the activity, so the title is set again each time this screen
        // resumes.
        adsViewModel.toolbarTitle.tryEmit(TitleState(getString(R.string.store)))
    }
}
