/*
 * Connects Android's service-binding callbacks to a ServiceBindingManager: a connection hands the
 * binder to BinderConnectJob, and a disconnection clears the manager's isBound flag.
 */
package app.connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.service.BinderConnectJob
import app.service.ServiceBindingManager
import kotlinx.coroutines.launch

/** The manager's connection to the detector service. */
class ServiceConnectionImpl(private val manager: ServiceBindingManager) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        // Returns at once; the binder is handled later in a coroutine on the manager's scope.
        manager.scope.launch { BinderConnectJob(service, manager).run() }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        manager.isBound = false
    }
}
