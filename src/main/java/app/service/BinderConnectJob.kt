/*
 * Stores the local binder's detector on the manager and marks it bound before foregrounding, which
 * needs that detector.
 */
package app.service

import android.os.IBinder

internal class BinderConnectJob(
    private val binder: IBinder,
    private val manager: ServiceBindingManager
) {
    suspend fun run() {
        manager.detector = (binder as LocalDetectorBinder).detector
        manager.isBound = true
        manager.bringToForeground()
    }
}
