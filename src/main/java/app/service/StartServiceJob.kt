/*
 * Waits half a second, starts the detector service with its start action, then binds the manager's
 * activity to that service through the manager's shared connection.
 */
package app.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import flashlight.by.whistle.view.service.ServiceDetector
import kotlinx.coroutines.delay

internal class StartServiceJob(
    private val activity: Activity,
    private val manager: ServiceBindingManager
) {
    suspend fun run() {
        Log.d("BindServiceManager", "onStartServiceSmartly !isStarted")
        delay(500)

        val intent = Intent(activity, ServiceDetector::class.java).apply {
            action = "START_SERVICE_DETECTOR"
        }
        activity.startService(intent)

        // This bind uses the manager's activity, not the constructor's, so nothing is bound while
        // that is null.
        manager.activity?.bindService(
            Intent(manager.activity, ServiceDetector::class.java),
            manager.connection,
            Context.BIND_IMPORTANT
        )
    }
}
