/*
 * Click handler for the VIP offer fragment. Both branches log an analytics event in a coroutine
 * tied to the fragment's lifecycle, running the send on the IO dispatcher so the click does not
 * wait on it. Accepting also raises the allowed-ads counter, posts BuyVipState to the billing view
 * model and sends SaleVipToGameState as the screen event.
 */
package app.sale.ui

import app.ads.AdsViewModel

import android.view.View

import androidx.lifecycle.lifecycleScope

import app.analytics.AnalyticsTracker
import app.analytics.AdOfferSkippedJob
import app.analytics.sendAdOfferAcceptedJob

import app.flashlight.state.UiStateViewModel

import flashlight.by.whistle.view.sale.SaleVipFirstFragment
import flashlight.by.whistle.viewmodel.appstates.BuyVipState
import flashlight.by.whistle.viewmodel.appstates.SaleVipToGameState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaleVipClickListener(private val fragment: SaleVipFirstFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 skips the offer and starts ad preload; any other value accepts the offer.
        when (action) {
            0 -> fragment.run {

                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        AdOfferSkippedJob(analytics as AnalyticsTracker, "Sale")()
                    }
                }
                // Preload starts at once, without waiting for the launched event.
                adsViewModel.onSaleOfferSkipped()
            }

            else -> fragment.run {
                // Raised before the coroutine is launched, so the counter changes within the click
                // itself.
                AdsViewModel.adsAllowed += 1

                lifecycleScope.launch {
                    val tracker = analytics as AnalyticsTracker
                    withContext(Dispatchers.IO) {
                        tracker.sendAdOfferAcceptedJob("Sale")
                    }
                }

                (billingViewModel.value as UiStateViewModel).events.value = BuyVipState

                // Set after BuyVipState, so the billing event is posted first.
                adsViewModel.screenEvent.value = SaleVipToGameState
            }
        }
    }
}
