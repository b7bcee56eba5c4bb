/*
 * Turns ad SDK callbacks, each taking a string ad unit and a number, into calls on an ad view
 * model, with the integer kind choosing the action. The constructor passes FunctionReferenceImpl
 * the receiver, owner class, method name and JVM signature for that kind, so the object presents
 * itself as a two-argument reference to that method. Kinds 6 and 7 name MainViewModel and every
 * other kind names AdsViewModel. invoke unboxes its arguments and routes kinds 0, 3 and 6 to
 * onPrice and the others to onAdFailure, where a second when on the same kind does the work. The
 * receiver is cast to the owner class on each call, so it must match the kind.
 */
package app.billing

import app.ads.AdsViewModel
import app.ads.MainViewModel
import app.ads.TrackRewardFailTask
import app.ads.TrackRewardPaidTask
import app.ads.logInterstitialLoadFail
import app.ads.logInterstitialPaid
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import app.flashlight.state.ScopedViewModel

class AdCallbackRef(receiver: ScopedViewModel, private val kind: Int) :
    FunctionReferenceImpl(
        2,
        receiver,
        if (kind == 6 || kind == 7) MainViewModel::class.java else AdsViewModel::class.java,
        when (kind) {
            /**
             * Kinds 0 and 3, and any value outside 1 to 7, fall to the else branch and name
             * onGetPriceForInterstitial.
             */
            1, 4, 7 -> "onAdFailedToShowFullScreenContent"
            2, 5 -> "onAdInterstitialFail"
            6 -> "onGetPriceForReward"
            else -> "onGetPriceForInterstitial"
        },
        when (kind) {
            1, 4, 7 -> "onAdFailedToShowFullScreenContent(Ljava/lang/String;I)V"
            2, 5 -> "onAdInterstitialFail(Ljava/lang/String;I)V"
            6 -> "onGetPriceForReward(Ljava/lang/String;F)V"
            else -> "onGetPriceForInterstitial(Ljava/lang/String;F)V"
        },
        0
    ),
    Function2<Any?, Any?, Any?> {

    // The parameter order is code first, then ad unit, which is the reverse of invoke's order. The
    // code is passed on as the second argument of each view model call or logging task.
    fun onAdFailure(code: Int, adUnit: String) {
        when (kind) {
            1 -> {
                (receiver as AdsViewModel).onAdFailedToShowFullScreenContent(adUnit, code)
            }
            2 -> {
                with(receiver as AdsViewModel) {
                    // Kinds 2 and 5 behave the same. They increment the class-wide adsAllowed
                    // counter and push nextScreenState to screenEvent, so the screen flow moves on
                    // even though the interstitial failed. The failure is then logged in a
                    // coroutine, and the screen change does not wait for it.
                    AdsViewModel.adsAllowed++
                    screenEvent.value = nextScreenState
                    scope.launch { logInterstitialLoadFail(adUnit, code) }
                }
            }
            4 -> {
                (receiver as AdsViewModel).onAdFailedToShowFullScreenContent(adUnit, code)
            }
            5 -> {
                with(receiver as AdsViewModel) {
                    AdsViewModel.adsAllowed++
                    screenEvent.value = nextScreenState
                    scope.launch { logInterstitialLoadFail(adUnit, code) }
                }
            }
            else -> {
                with(receiver as MainViewModel) {
                    // invoke sends only kind 7 here. It clears isAdShowing on the shared session
                    // state and then records the reward failure in a coroutine on the view model's
                    // scope.
                    sessionState.isAdShowing = false
                    scope.launch { TrackRewardFailTask(adUnit, code) }
                }
            }
        }
    }

    // invoke calls this only for kinds 0, 3 and 6. Kinds 0 and 3 log an interstitial payment on
    // AdsViewModel, and every other kind casts the receiver to MainViewModel.
    fun onPrice(adUnit: String, price: Float) {
        when (kind) {
            0 -> {
                val viewModel = receiver as AdsViewModel
                viewModel.scope.launch { viewModel.logInterstitialPaid(adUnit, price) }
            }
            3 -> {
                val viewModel = receiver as AdsViewModel
                viewModel.scope.launch { viewModel.logInterstitialPaid(adUnit, price) }
            }
            else -> {
                // Reached from invoke only for kind 6, so reward prices go to TrackRewardPaidTask.
                val viewModel = receiver as MainViewModel
                viewModel.scope.launch { viewModel.TrackRewardPaidTask(adUnit, price) }
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // The second argument is read as Number and converted, so either a boxed Int or a
            // boxed Float is accepted. A first argument that is null or not a String makes the
            // cast throw.
            0 -> onPrice(p1 as String, (p2 as Number).toFloat())
            1 -> {
                val adUnit = p1 as String
                onAdFailure((p2 as Number).toInt(), adUnit)
            }
            2 -> {
                val adUnit = p1 as String
                onAdFailure((p2 as Number).toInt(), adUnit)
            }
            3 -> onPrice(p1 as String, (p2 as Number).toFloat())
            4 -> {
                val adUnit = p1 as String
                onAdFailure((p2 as Number).toInt(), adUnit)
            }
            5 -> {
                val adUnit = p1 as String
                onAdFailure((p2 as Number).toInt(), adUnit)
            }
            6 -> onPrice(p1 as String, (p2 as Number).toFloat())
            else -> {
                val adUnit = p1 as String
                onAdFailure((p2 as Number).toInt(), adUnit)
            }
        }
        // Unit is returned to fill Function2's Any? result.
        return Unit
    }

}
