/*
 * Wraps zero-argument startup and ad-flow steps on the ad view models as Function0 objects, with
 * the integer kind choosing the step. The superclass receives that kind's method name and
 * signature, with MainViewModel as owner for kind 4 and AdsViewModel for the others, and invoke
 * just runs execute. Kind 0 starts remote config once, kinds 1 and 3 advance the screen, kind 2
 * marks the splash as done, and kind 4 ends a full-screen ad. Several kinds change the class-wide
 * AdsViewModel.adsAllowed counter, which AdCallbackRef also increments.
 */
package app.billing

import app.ads.AdsViewModel
import app.ads.MainViewModel
import app.analytics.AnalyticsTracker
import app.analytics.RemoteConfigListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.jvm.internal.FunctionReferenceImpl
import app.flashlight.state.ScopedViewModel
import flashlight.by.whistle.viewmodel.appstates.RemoteConfigReadyState

class StartupStep(receiver: ScopedViewModel, private val kind: Int) :
    FunctionReferenceImpl(
        0,
        receiver,
        if (kind == 4) MainViewModel::class.java else AdsViewModel::class.java,
        when (kind) {
            1, 3 -> "onNextScreenAfterAds"
            2 -> "onSplashFinish"
            4 -> "onAdDismissedFullScreenContent"
            else -> "setupRemoteConfig"
        },
        when (kind) {
            1, 3 -> "onNextScreenAfterAds()V"
            2 -> "onSplashFinish()V"
            4 -> "onAdDismissedFullScreenContent()V"
            else -> "setupRemoteConfig()V"
        },
        0
    ),
    Function0<Any?> {

    fun execute() {
        when (kind) {

            0 -> {
                with(receiver as AdsViewModel) {
                    // Once the config has loaded, a repeat call skips the fetch and only posts
                    // RemoteConfigReadyState.
                    if (!isConfigLoaded) {
                        // The key is built by replacing dots with underscores, which gives
                        // AB_flashlight_v7_11_1f. The same name is registered as a default and
                        // passed to RemoteConfigListener.
                        val remoteVarName = "AB_flashlight_v" + "7.11.1f".replace('.', '_')
                        val savePolicyText: (String) -> Unit = this::savePolicyText
                        val onFinished: (String) -> Unit = this::onRemoteConfigLoaded
                        val logger = analytics as AnalyticsTracker
                        val remoteConfig = FirebaseRemoteConfig.getInstance()
                        val settings = FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(3600L)
                            .build()
                        remoteConfig.setConfigSettingsAsync(settings)
                        remoteConfig.setDefaultsAsync(mapOf(remoteVarName to "default"))
                        // The listener receives savePolicyText and onRemoteConfigLoaded as bound
                        // callbacks, along with the config instance, the key and the logger. It
                        // runs when the fetch completes, whether the fetch succeeded or failed.
                        remoteConfig.fetchAndActivate().addOnCompleteListener(
                            RemoteConfigListener(savePolicyText, remoteConfig, onFinished, remoteVarName, logger)
                        )
                    } else {
                        screenEvent.value = RemoteConfigReadyState
                    }
                }
            }

            1 -> {
                with(receiver as AdsViewModel) {
                    // adsAllowed is read through the class, so all instances share it. Every step
                    // past an ad bumps it.
                    AdsViewModel.adsAllowed++
                    screenEvent.value = nextScreenState
                }
            }

            // This kind only sets the flag and does not change the screen.
            2 -> {
                (receiver as AdsViewModel).isSplashFinished = true
            }

            // Identical to kind 1, and both kinds carry the name onNextScreenAfterAds.
            3 -> {
                with(receiver as AdsViewModel) {
                    AdsViewModel.adsAllowed++
                    screenEvent.value = nextScreenState
                }
            }

            else -> {
                // Kind 4 runs after a full-screen ad is dismissed. It clears the session's
                // ad-showing flag and resets adsAllowed to 0, restarting the count that kinds 1
                // and 3 and AdCallbackRef's failure paths increase.
                with(receiver as MainViewModel) {
                    sessionState.isAdShowing = false
                    AdsViewModel.adsAllowed = 0
                }
            }
        }
    }

    // Unit is returned to fill Function0's Any? result.
    override fun invoke(): Any? {
        execute()
        return Unit
    }

}
