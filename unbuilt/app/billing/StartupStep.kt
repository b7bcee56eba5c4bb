package app.billing

import app.ads.AdsFunctionReference
import app.ads.AdsViewModel
import app.ads.MainViewModel
import app.analytics.AnalyticsEventLogger
import app.analytics.RemoteConfigCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.jvm.internal.FunctionReferenceImpl
import app.session.SessionState
import r0.ViewModelAction
import app.flashlight.state.BaseViewModel
import y9.RemoteConfigReadyState

/**
 * Kind selects the target. 1 and 3 go to onNextScreenAfterAds, 2 to onSplashFinish, and 4 to
 * onAdDismissedFullScreenContent on MainViewModel. Every other kind goes to setupRemoteConfig. All
 * kinds except 4 use AdsViewModel.
 */
class StartupStep(receiver: BaseViewModel, private val kind: Int) :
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
                    // Once the config is loaded, no fetch is made and the ready state is posted at
                    // once.
                    if (!isConfigLoaded) {
                        // Dots become underscores, so "7.11.1f" gives the key
                        // "AB_flashlight_v7_11_1f".
                        val remoteVarName = "AB_flashlight_v" + "7.11.1f".replace('.', '_')
                        val savePolicyText = AdsFunctionReference(
                            1, this, AdsViewModel::class.java, "savePolicyText",
                            "savePolicyText(Ljava/lang/String;)V", 0
                        )
                        val onFinished = ViewModelAction(this, 6)
                        val logger = analytics as AnalyticsEventLogger
                        val remoteConfig = FirebaseRemoteConfig.getInstance()
                        // Fetched values are reused for up to 3600 s before another fetch reaches
                        // the server.
                        val settings = FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(3600L)
                            .build()
                        remoteConfig.setConfigSettingsAsync(settings)
                        // The default keeps the key readable as "default" when the fetch fails or
                        // leaves it unset.
                        remoteConfig.setDefaultsAsync(mapOf(remoteVarName to "default"))
                        remoteConfig.fetchAndActivate().addOnCompleteListener(
                            RemoteConfigCompleteListener(savePolicyText, remoteConfig, onFinished, remoteVarName, logger)
                        )
                    } else {
                        screenEvent.f(RemoteConfigReadyState)
                    }
                }
            }

            1 -> {
                with(receiver as AdsViewModel) {
                    // loadNumber is read through the class, so all instances share it. Every step
                    // past an ad bumps it.
                    AdsViewModel.loadNumber++
                    screenEvent.f(nextScreenState)
                }
            }

            2 -> {
                (receiver as AdsViewModel).isSplashFinished = true
            }

            3 -> {
                with(receiver as AdsViewModel) {
                    AdsViewModel.loadNumber++
                    screenEvent.f(nextScreenState)
                }
            }

            else -> {
                with(receiver as MainViewModel) {
                    (sessionState as SessionState).isAdShowing = false
                    // Dismissing the ad resets the shared counter to 0 and clears the ad-showing
                    // flag.
                    AdsViewModel.loadNumber = 0
                }
            }
        }
    }

    override fun invoke(): Any? {
        execute()
        return Unit
    }

}
