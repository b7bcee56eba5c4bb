/*
 * Reacts to screen-on, screen-off and a custom close broadcast. Screen events set deviceScreenOn
 * on the injected ServiceUseCase, cast to FlashlightStateStore. When a detector has been attached,
 * each screen event also starts that detector's matching handler as a coroutine in the detector's
 * own scope. The close action only stops the detector's service.
 */
package app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.session.FlashlightStateStore
import app.session.ServiceUseCase
import flashlight.by.whistle.view.service.ServiceDetector
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.launch

class ActionReceiver : BroadcastReceiver() {

    @Inject
    lateinit var serviceUseCase: ServiceUseCase

    /**
     * Stays null until it is assigned from outside. While it is null, screen events only update
     * the flag and the close action does nothing.
     */
    var detector: ServiceDetector? = null

    override fun onReceive(context: Context, intent: Intent) {
        // This must run first because serviceUseCase is lateinit, and reading it before injection
        // throws.
        AndroidInjection.inject(this, context)

        when (intent.action) {
            Intent.ACTION_SCREEN_ON -> {
                (serviceUseCase as FlashlightStateStore).deviceScreenOn = true
                if (detector != null) {
                    val d = detector as ServiceDetector
                    val useCase = d.getServiceUseCase()
                    d.scope.launch {
                        d.screenOnReceived(useCase)
                    }

                }
            }
            Intent.ACTION_SCREEN_OFF -> {
                (serviceUseCase as FlashlightStateStore).deviceScreenOn = false
                if (detector != null) {
                    val d = detector as ServiceDetector
                    d.scope.launch {
                        d.screenOffReceived()
                    }
                }
            }
            "flashlight.by.whistle.service.close" -> {
                if (detector != null) {
                    val d = detector as ServiceDetector
                    d.stopService()
                }
            }
        }
    }

    companion object {
        const val ZERO_CODE = 0
    }

}
