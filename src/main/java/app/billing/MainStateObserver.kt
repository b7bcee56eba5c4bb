/*
 * Applies values collected from the settings view model's two flows to the activity, with the
 * integer kind choosing the handler. The superclass is given MainActivity method names and
 * signatures, so the object reports itself as renderSettingsState, or as renderSettingsStateFlow
 * when the kind is 1. Kind 0 sets ads, the banner and the action button from a SettingsState.
 * Every other kind treats the value as a SettingsStateFlow and starts or stops the detector
 * service through the activity's service binding manager.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.view.isVisible
import flashlight.by.whistle.view.activity.MainActivity
import flashlight.by.whistle.view.service.ServiceDetector
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.session.FlashlightStateStore
import app.service.StartServiceJob
import flashlight.by.whistle.viewmodel.appstates.SettingsState
import flashlight.by.whistle.viewmodel.appstates.SettingsStateFlow
import flashlight.by.whistle.viewmodel.appstates.StartDetectorState
import flashlight.by.whistle.viewmodel.appstates.StopDetectorState

class MainStateObserver(private val activity: MainActivity, private val kind: Int) :
    AdaptedFunctionReference(
        2,
        activity,
        MainActivity::class.java,
        if (kind != 1) "renderSettingsState" else "renderSettingsStateFlow",
        if (kind != 1) "renderSettingsState(Lflashlight/by/whistle/viewmodel/appstates/SettingsState;)V"
        else "renderSettingsStateFlow(Lflashlight/by/whistle/viewmodel/appstates/SettingsStateFlow;)V",
        4
    ),
    Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {

            0 -> {
                val state = p1 as SettingsState
                // No ads while VIP is bought or the ad-free day runs; VIP also hides the banner.
                activity.adManager.setAdFree(state.premium || state.isFcmEnable)
                activity.adManager.setBannerEnabled(!state.premium)
                // The VIP button is visible exactly when VIP is not bought.
                activity.binding?.actionButton?.isVisible = !state.premium
                return Unit
            }

            else -> {
                val state = p1 as SettingsStateFlow
                // A SettingsStateFlow that is neither StartDetectorState nor StopDetectorState is
                // ignored.
                if (state is StartDetectorState) {
                    val manager = activity.serviceBindingManager
                    Log.d("BindServiceManager", "onStartServiceSmartly")
                    val hostActivity = manager.activity
                    // When no host activity is attached, the request is dropped and startRequested
                    // stays false, so a later StartDetectorState can try again.
                    if (hostActivity != null) {
                        val sessionState = manager.serviceUseCase as FlashlightStateStore
                        // only one start request at a time
                        if (!sessionState.startRequested.get()) {
                            // The flag is set before the launch, so a second StartDetectorState
                            // that arrives while the job is pending is ignored.
                            sessionState.startRequested.set(true)
                            manager.scope.launch { StartServiceJob(hostActivity, manager).run() }
                        }
                    }
                } else if (state is StopDetectorState) {
                    val manager = activity.serviceBindingManager
                    (manager.serviceUseCase as FlashlightStateStore).startRequested.set(false)
                    manager.scope.coroutineContext.cancelChildren()
                    val context: Context? = manager.activity
                    if (context != null) {
                        val intent = Intent(context, ServiceDetector::class.java)
                        // The service receives the stop as an intent carrying this action, and
                        // nothing is sent when the manager holds no activity.
                        intent.action = "STOP_SERVICE_DETECTOR"
                        context.startService(intent)
                    }
                }
                return Unit
            }
        }
    }

}
