/*
 * Acts as a no-argument function whose result depends on action: 1 starts ad-ban-start logging and
 * returns Unit, and any other value returns the activity's view model factory.
 */
package app.billing

import androidx.lifecycle.lifecycleScope
import flashlight.by.whistle.view.activity.MainActivity
import kotlinx.coroutines.launch

class FactoryProvider(val activity: MainActivity, val action: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (action) {
            0 -> return activity.factory
            1 -> {
                // Launched in the activity's lifecycle scope, so invoke returns Unit before the
                // logging runs.
                activity.lifecycleScope.launch { adBanStartCoroutine(activity) }
                return Unit
            }
            else -> return activity.factory
        }
    }
}
