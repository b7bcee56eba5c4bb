package app.service

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import app.connection.ServiceConnectionImpl
import app.session.ServiceUseCase
import flashlight.by.whistle.view.service.ServiceDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class ServiceBindingManager(
    val serviceUseCase: ServiceUseCase
) {

    var detector            : ServiceDetector? = null
    var isBound             : Boolean = false
    val connection          : ServiceConnectionImpl = ServiceConnectionImpl(this)
    var activity            : Activity? = null
    val scope               : CoroutineScope = CoroutineScope(Dispatchers.Default + Job())

    /** Asks the detector service to go to the foreground, then re-initialises it. */
    internal suspend fun bringToForeground() {
        Log.d("BindServiceManager", "bringServiceToForeground")
        // Both detector and activity must be set. Otherwise this returns without sending any
        // intent.
        val service = detector ?: run {
            Log.d("BindServiceManager", "Service is null")
            return
        }

        // A missing context is reported the same way as a missing service
        val context = activity ?: run {
            Log.d("BindServiceManager", "Service is null")
            return
        }

        // Ask the service to move to the foreground
        val intent = Intent(context, ServiceDetector::class.java).apply {
            action = "FOREGROUND_SERVICE_DETECTOR"
        }

        // The service must call startForeground soon after this start, or the platform stops it.
        ContextCompat.startForegroundService(context, intent)
        // doInitService runs only after this 500 ms wait, never right after the start request.
        delay(500)

        Log.d("BindServiceManager", "bringServiceToForeground delay")
        service.doInitService()
    }
}
