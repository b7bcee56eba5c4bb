/*
 * Promotes the detector's service to the foreground with a notification built from its
 * notificationBuilder. From API 30 on, the call goes through ServiceCompat and declares camera and
 * microphone service types. Earlier versions use the plain startForeground call with no type. Any
 * exception is caught, logged and printed, so a failed start does not reach the caller.
 */
package app.service

import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import androidx.core.app.ServiceCompat
import flashlight.by.whistle.view.service.ServiceDetector
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.startForeground(detector: ServiceDetector) {
    try {
        with(detector) {
            val id = 101
            if (Build.VERSION.SDK_INT >= 30) {
                val notification = notificationBuilder.build()
                if (Build.VERSION.SDK_INT >= 34) {
                    // The two types are combined with a bitwise or, so the service declares both
                    // camera and microphone use.
                    ServiceCompat.startForeground(
                        this, id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
                                or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                    )
                } else {
                    ServiceCompat.startForeground(
                        this, id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
                                or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                    )
                }
            } else {
                val notification = notificationBuilder.build()
                startForeground(id, notification)
            }

            Log.d("ServiceDetector", "2 doForeground")
        }
    } catch (e: Exception) {
        Log.d("ServiceDetector", "3 doForeground error")
        e.printStackTrace()
    }

}
