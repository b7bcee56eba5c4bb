/*
 * Single two-argument callback whose behavior is picked by kind: 0 renders a SettingsState on the
 * reward fragment, and anything else reacts to a SharedFlowState. Both branches cast receiver to
 * SaleRewardFragment and return Unit; p1 is never read.
 */
package app.sale.ui

import app.ads.AdsViewModel

import flashlight.by.whistle.R
import flashlight.by.whistle.view.sale.SaleRewardFragment

import app.flashlight.state.SettingsViewModel

import flashlight.by.whistle.viewmodel.appstates.SaleRewardThanksState
import flashlight.by.whistle.viewmodel.appstates.SettingsState
import flashlight.by.whistle.viewmodel.appstates.SettingsToggleEvent
import flashlight.by.whistle.viewmodel.appstates.SharedFlowState

class SaleRewardStateObserver(private val receiver: Any, private val kind: Int) :
    (Any?, Any?) -> Any {
    override fun invoke(p0: Any?, p1: Any?): Any = when (kind) {
        // renderSettingsState
        0 -> (p0 as SettingsState).run {
            val fragment = receiver as SaleRewardFragment
            val watchCount = this.watchCount

            // For a count of 1, the label is the watch string followed by " (1/2)".
            val label = "${fragment.getString(R.string.watch)} (${watchCount}/2)"

            fragment.binding?.txtWatchCount?.text = label

            // Only a count of exactly 2 dismisses the fragment, posts the thanks screen event and
            // reloads settings; a count above 2 only updates the label.
            if (watchCount == 2) {
                fragment.dismissAllowingStateLoss()
                val adsViewModel = fragment.purchaseViewModel.value as AdsViewModel
                adsViewModel.screenEvent.value = SaleRewardThanksState

                val themeViewModel = fragment.settingsViewModel.value as SettingsViewModel
                themeViewModel.loadSettings(0)
            }

            Unit
        }

        // renderFlowState
        else -> {
            val state = p0 as SharedFlowState
            val fragment = receiver as SaleRewardFragment
            // Any other flow state is ignored.
            if (state == SettingsToggleEvent) {
                (fragment.settingsViewModel.value as SettingsViewModel).restartSettingsJob()
            }

            Unit
        }
    }
}
