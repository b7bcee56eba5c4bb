/*
 * Click handler for the reward fragment: action 0 dismisses it, and any other value raises the
 * allowed-ads counter, stores a free-ads reward request and emits ShowAdsState.
 */
package app.sale.ui

import app.ads.AdsViewModel
import app.ads.MainViewModel

import android.view.View

import flashlight.by.whistle.view.sale.SaleRewardFragment
import flashlight.by.whistle.viewmodel.appstates.ShowAdsState

import app.content.ContentItem

class SaleRewardClickListener(private val fragment: SaleRewardFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.dismissAllowingStateLoss()

            else -> fragment.run {
                AdsViewModel.adsAllowed += 1

                val viewModel = rewardViewModel.value as MainViewModel
                // Stored before the emit, so the request is already set when ShowAdsState goes
                // out.
                viewModel.rewardRequest = ContentItem("SALE_FREE_ADS", "SALE_FREE_ADS", 7)

                viewModel.rewardState.tryEmit(ShowAdsState)
            }
        }
    }

}
