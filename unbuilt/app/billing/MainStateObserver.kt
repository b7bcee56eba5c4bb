package app.billing

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.view.isVisible
import flashlight.by.whistle.view.activity.MainActivity
import flashlight.by.whistle.view.service.ServiceDetector
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.session.SessionState
import app.service.StartServiceJob
import y9.SettingsState
import y9.SettingsStateFlow
import y9.StartDetectorState
import y9.StopDetectorState

/**
 * Kind selects the target. 1 renders SettingsStateFlow events and any other value renders
 * SettingsState. The name and signature given to the reference follow the same split.
 */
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
        // p2 is never read. Every branch returns Unit so the result fits Function2.
        when (kind) {

            0 -> {
                val state = p1 as SettingsState
                activity.settingsController().applySettings(state.settings)
                activity.settingsController().setButtonHidden(state.hideButton)
                // The action button is visible exactly when the state does not ask to hide it.
                activity.binding?.actionButton?.isVisible = !state.hideButton
                return Unit
            }

            else -> {
                val state = p1 as SettingsStateFlow
                if (state is StartDetectorState) {
                    val manager = activity.bindServiceManager
                    Log.d("BindServiceManager", "onStartServiceSmartly")
                    val hostActivity = manager.activity
                    // With no host activity the start request is dropped and the flag keeps its
                    // current value.
                    if (hostActivity != null) {
                        val sessionState = manager.sessionState as SessionState
                        // only one start request at a time
                        if (!sessionState.isServiceRequested.get()) {
                            // The flag is set before the launch, so a second StartDetectorState
                            // that arrives before the job runs launches nothing.
                            sessionState.isServiceRequested.set(true)
                            val job = StartServiceJob(hostActivity, manager, null)
                            manager.scope.launch(block = job as suspend CoroutineScope.() -> Unit)
                        }
                    }
                } else if (state is StopDetectorState) {
                    // Clearing the flag first lets a later StartDetectorState launch a new start
                    // job.
                    val manager = activity.bindServiceManager
                    (manager.sessionState as SessionState).isServiceRequested.set(false)
                    db.b0_2.q(manager.scope.coroutineContext)
                    val context: Context? = manager.activity
                    // The stop intent needs a context. Without one, nothing is sent.
                    if (context != null) {
                        val intent = Intent(context, ServiceDetector::class.java)
                        intent.action = "STOP_SERVICE_DETECTOR"
                        context.startService(intent)
                    }
                }
                return Unit
            }
        }
    }

}
