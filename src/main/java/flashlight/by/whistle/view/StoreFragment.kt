/*
 * Binds the store screen's buy and reward buttons and its price, progress and status views. It
 * then feeds three sources into the view. Prices come from the activity-wide billing view model,
 * through LiveData. Store state and store effects come from a fragment-scoped StoreViewModel,
 * through lifecycle-bound flows. Clicks go to StoreClickListener with index 0 for buy and 1 for
 * reward. On each resume, the analytics screen name and the toolbar title are set again.
 */
package flashlight.by.whistle.view

import app.analytics.AnalyticsTracker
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
import androidx.viewbinding.ViewBindings
import app.binding.BaseBindingFragment
import app.binding.RenderAdapter
import app.binding.StoreClickListener
import app.binding.StoreFragmentFactoryLambda
import app.binding.StorePriceUpdateFunction
import billing.PriceEvent
import databinding.StoreBinding
import flashlight.by.whistle.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import store.StoreEffect
import store.StoreState
import states.TitleState
import store.StoreViewModel
import app.flashlight.state.UiStateViewModel

class StoreFragment : BaseBindingFragment<StoreBinding>() {

    /**
     * Activity-scoped, so this fragment observes the same UiStateViewModel instance as the
     * activity's other fragments.
     */
    val billingViewModel by activityViewModels<UiStateViewModel> { factory }
    /**
     * Scoped to this fragment and built by the factory that StoreFragmentFactoryLambda supplies,
     * so a new StoreViewModel is created when this fragment is first created and it lasts as long
     * as the fragment.
     */
    val storeViewModel by viewModels<StoreViewModel>(factoryProducer = StoreFragmentFactoryLambda(this, 0))
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): StoreBinding {
        val view = inflater.inflate(R.layout.fragment_store, container, false)
        // Required views are looked up in order; the first missing one is reported below
        var id = R.id.btn_buy
        run {
            val buttonBuy = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.btn_reward
            val buttonReward = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.item0
            // item0 and item1 must exist, but neither is kept in StoreBinding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.item1
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = R.id.sale_price
            val salePrice = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.status_bought
            val statusBought = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.status_reward
            val statusReward = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.text_reward
            val textReward = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            // The root must be a ConstraintLayout, and the remaining arguments follow
            // StoreBinding's constructor order.
            return StoreBinding(view as ConstraintLayout,
                    buttonBuy,
                    buttonReward,
                    progressBar,
                    salePrice,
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
        binding?.btnBuy?.setOnClickListener(StoreClickListener(this, 0))
        binding?.btnReward?.setOnClickListener(StoreClickListener(this, 1))
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // the price does not land on a dead binding.
        billingViewModel.uiState.observe(viewLifecycleOwner) {
            // Only PriceEvent values reach the price update; any other ui state is ignored here.
            if (it is PriceEvent) StorePriceUpdateFunction(this)(it)
        }
        // Store state and store effects are collected on separate flows, each handed to its own
        // RenderAdapter index and stopped with the view's lifecycle scope.
        storeViewModel.stateHolder
            .flowWithLifecycle(lifecycle)
            .onEach(RenderAdapter(this, 9) as suspend (StoreState) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        storeViewModel.eventFlowWrapper
            .flowWithLifecycle(lifecycle)
            .onEach(RenderAdapter(this, 8) as suspend (StoreEffect) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        (analytics as AnalyticsTracker).screenName = "Store"
        adsViewModel.toolbarTitle.tryEmit(TitleState(getString(R.string.store)))
    }
}
