/*
 * The navigation commands the ads view model sends out. showAd is a var on the base class, and
 * most cases are objects, so each object's flag is one shared value for every post of it;
 * PopBackState alone carries data, an index.
 */
package flashlight.by.whistle.viewmodel.appstates

/**
 * What AdsViewModel posts to the activity: a screen to go to, or an ad to show first (Banner,
 * Native), after which nextScreenState follows.
 */
sealed class MainNavState {
    var showAd = false

    object Splash : MainNavState()

    object Banner : MainNavState()

    object Native : MainNavState()
}

object RemoteConfigReadyState : MainNavState()

object SplashToPrivacyState : MainNavState()

object SplashToSaleVipState : MainNavState()

object SplashToGameState : MainNavState()

object SaleVipToGameState : MainNavState()

object SaleRewardThanksState : MainNavState()

data class PopBackState(val index: Int) : MainNavState()
