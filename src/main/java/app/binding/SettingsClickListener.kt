/*
 * Maps settings buttons to actions by index: 0 and 1 turn safe energy on or off, 2 shows the
 * banner screen, and any other index resolves the banner state. Both banner paths bump the ads
 * counter first.
 */
package app.binding

import android.view.View
import app.ads.AdsViewModel
import flashlight.by.whistle.view.SettingsFragment
import kotlinx.coroutines.launch
import flashlight.by.whistle.viewmodel.appstates.MainNavState

/** Click listener for the settings screen buttons */
class SettingsClickListener(
    val fragment: SettingsFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {

            0 -> fragment.onSafeEnergyToggled(true)

            1 -> fragment.onSafeEnergyToggled(false)

            2 -> {
                AdsViewModel.adsAllowed++
                fragment.adsViewModel.run { screenEvent.value = MainNavState.Banner }
            }

            else -> {
                AdsViewModel.adsAllowed++
                fragment.adsViewModel.run { scope.launch { screenEvent.value = resolveBannerState(screenName, nextScreenState) } }
            }
        }
    }
}
