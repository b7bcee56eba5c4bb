/*
 * Shows a sale screen with a paged carousel, a buy button and a cancel button, and a price that
 * stays hidden behind a progress bar until billing reports it. createBinding requires every listed
 * view ID and throws NullPointerException naming the first one missing. onViewCreated starts
 * SaleVipFirstBackgroundTask, observes the activity-scoped UiStateViewModel, and wires each button
 * to SaleVipClickListener with its own index. Only PriceEvent states reach renderData, which swaps
 * the progress bar for the price text. Each resume sets the analytics screen name to "Sale".
 */
package flashlight.by.whistle.view.sale

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import billing.PriceEvent
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.PageChangeCallbacks
import androidx.viewpager2.widget.ViewPager2
import app.binding.BaseBindingFragment
import com.rd.PageIndicatorView
import databinding.SaleViewBinding
import flashlight.by.whistle.R
import kotlinx.coroutines.launch
import app.sale.ui.SaleVipClickListener
import app.sale.ui.SaleVipFirstBackgroundTask
import sale.SaleVipPagerAdapter
import app.flashlight.state.UiStateViewModel

class SaleVipFirstFragment : BaseBindingFragment<SaleViewBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SaleViewBinding {
        val view = inflater.inflate(R.layout.fragment_sale_vip_first, container, false)
        val buyButton = view.findViewById<ConstraintLayout>(R.id.btn_buy)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_buy))
        val cancelButton = view.findViewById<ConstraintLayout>(R.id.btn_no)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_no))
        // The dial view is only checked for presence and is not passed into the binding.
        view.findViewById<ConstraintLayout>(R.id.dial)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.dial))
        val pageIndicator = view.findViewById<PageIndicatorView>(R.id.page_indicator_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.page_indicator_view))
        val pager = view.findViewById<ViewPager2>(R.id.pager)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pager))
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar))
        val rootLayout = view as ConstraintLayout
        val salePrice = view.findViewById<AppCompatTextView>(R.id.sale_price)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.sale_price))
        return SaleViewBinding(
            rootLayout, buyButton, cancelButton, pageIndicator, pager, progressBar, salePrice
        )
    }

    override fun onResume() {
        super.onResume()
        (analytics as AnalyticsTracker).screenName = "Sale"
    }

    /**
     * No factory is given, so the activity's default view-model factory is used. The instance is
     * shared with the activity and its other fragments.
     */
    val billingViewModel = activityViewModels<UiStateViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The task is launched in the fragment's lifecycleScope, not the view's, so it is
        // cancelled only when the fragment itself is destroyed.
        lifecycleScope.launch { SaleVipFirstBackgroundTask(this@SaleVipFirstFragment).run() }
        // Billing state updates are forwarded to renderData
        billingViewModel.value.uiState.observe(viewLifecycleOwner) {
            // Any uiState value that is not a PriceEvent is ignored.
            if (it is PriceEvent) renderData(it)
        }
        binding?.let { binding ->

            binding.btnNo.setOnClickListener(SaleVipClickListener(this@SaleVipFirstFragment, 0))
            binding.btnBuy.setOnClickListener(SaleVipClickListener(this@SaleVipFirstFragment, 1))

            // LiveData delivers to this observer only once the view lifecycle is STARTED, which
            // happens after this method returns. An already cached PriceEvent therefore replaces
            // this loading state instead of being overwritten by it.
            binding.salePrice.isVisible = false
            binding.progressBar.isVisible = true
            binding.pager.adapter = SaleVipPagerAdapter(this@SaleVipFirstFragment)
            // The 2 selects which behaviour PageChangeCallbacks applies for this fragment.
            binding.pager.registerOnPageChangeCallback(
                PageChangeCallbacks(this@SaleVipFirstFragment, 2)
            )
        }
    }

    /**
     * The billing price replaces the progress bar.
     */
    private fun renderData(state: PriceEvent) {
        // The price string is shown exactly as the event carries it.
        binding?.salePrice?.text = state.price
        binding?.salePrice?.isVisible = true
        binding?.progressBar?.isVisible = false
    }
}
