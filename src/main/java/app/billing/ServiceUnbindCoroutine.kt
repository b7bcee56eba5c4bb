/*
 * Undoes what MainActivityInit set up: it unbinds the service if bound, cancels the manager's
 * child coroutines, unregisters the rating receiver, and drops navController and binding.
 */
package app.billing

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import flashlight.by.whistle.view.activity.MainActivity
import kotlinx.coroutines.cancelChildren

class ServiceUnbindCoroutine(private val activity: MainActivity) {

    fun run() {
        val manager = activity.serviceBindingManager
        // The isBound check guards unbindService, which throws IllegalArgumentException for a
        // connection that is not bound.
        if (manager.isBound) {
            manager.activity?.unbindService(manager.connection)
            manager.activity = null
            manager.isBound = false
            manager.scope.coroutineContext.cancelChildren()
        }
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(activity.ratingReceiver)
        with(activity) {
            navController = null
            binding = null
        }
    }

}
