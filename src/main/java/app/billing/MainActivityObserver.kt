/*
 * Turns values posted by the view models into ad-manager calls and navigation. Remote-config
 * readiness starts the ad manager and loads the banner. The two MainNavState values show an
 * interstitial, with AdCallbackRef and StartupStep objects built over the ads view model as the
 * outcome handlers. The splash, sale and back states move the nav controller.
 */
package app.billing

import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import flashlight.by.whistle.R
import flashlight.by.whistle.view.activity.MainActivity
import flashlight.by.whistle.viewmodel.appstates.MainNavState
import flashlight.by.whistle.viewmodel.appstates.PopBackState
import flashlight.by.whistle.viewmodel.appstates.RemoteConfigReadyState
import flashlight.by.whistle.viewmodel.appstates.SaleRewardThanksState
import flashlight.by.whistle.viewmodel.appstates.SaleVipToGameState
import flashlight.by.whistle.viewmodel.appstates.SplashToGameState
import flashlight.by.whistle.viewmodel.appstates.SplashToPrivacyState
import flashlight.by.whistle.viewmodel.appstates.SplashToSaleVipState
import kotlinx.coroutines.launch

/**
 * Kind 1 renders AdsViewModel's screen events (ads first, then the screen), kind 3 MainViewModel's
 * reward events; kind 2 is the loading event, which this version's screens never post.
 */
class MainActivityObserver(private val activity: MainActivity, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Kind 2 returns before anything is read, so it never builds handlers or touches the ad
        // manager.
        if (kind == 2) return
        val avm = activity.getAdViewModel()
        // Every interstitial request is counted, whether an ad is ready or not.
        val onRequest: (String) -> Unit = { adUnit ->
            activity.lifecycleScope.launch { activity.analytics.logAdIntTrigger(avm.screenName, adUnit) }
        }
        // Values are matched by equality against the singleton states, while PopBackState is
        // matched by type; any other value does nothing.
        when (value) {
            RemoteConfigReadyState -> {
                activity.adManager.initialize(avm.remoteState, activity, StartupStep(avm, 2))
                // The container is null while binding is null; the banner price is logged in a new
                // coroutine, so the listener returns at once.
                activity.adManager.loadBanner(activity, activity.binding?.bannerContainer, FactoryProvider(activity, 1)) { price ->
                    activity.lifecycleScope.launch { adBanPaidCoroutine(activity, price) }
                }
            }
            // This route differs from Banner only in the method and the numbers: handlers 3, 4 and
            // 5 with step 3 here, against 0, 1 and 2 with step 1 below.
            MainNavState.Native -> activity.adManager.showInterstitialOrFallback(
                activity, onRequest, AdCallbackRef(avm, 3), avm::onAdClosed, avm::onAdShowed,
                AdCallbackRef(avm, 4), StartupStep(avm, 3), AdCallbackRef(avm, 5)
            )
            MainNavState.Banner -> activity.adManager.showInterstitial(
                activity, onRequest, AdCallbackRef(avm, 0), avm::onAdClosed, avm::onAdShowed,
                AdCallbackRef(avm, 1), StartupStep(avm, 1), AdCallbackRef(avm, 2)
            )
            // navController is nullable, so navigation is skipped without error while it is null.
            SplashToPrivacyState -> activity.navController?.navigate(R.id.privacyPolicyFragment)
            SplashToSaleVipState -> activity.navController?.navigate(R.id.saleVipFragmentFirst)
            SplashToGameState, SaleVipToGameState -> activity.navController?.navigate(R.id.gameFragment)
            // The thanks dialog takes the place of the reward dialog, whose dismissal would pop it.
            SaleRewardThanksState -> activity.navController?.navigate(
                R.id.saleRewardThanksFragment, null, NavOptions.Builder().setPopUpTo(R.id.saleRewardFragment, true).build()
            )
            is PopBackState -> activity.navController?.popBackStack()
            else -> Unit
        }
    }
}
