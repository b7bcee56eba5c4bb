/*
 * Wraps an index as a no-argument callback that launches an analytics coroutine in a
 * GameFragment's lifecycle scope, so it can be passed wherever a plain function is expected.
 */
package app.binding

import androidx.lifecycle.lifecycleScope
import flashlight.by.whistle.view.GameFragment
import kotlinx.coroutines.launch

/** Reference to GameFragment.sendAccessCameraAnalytic (index 0) or sendAccessMicAnalytic */
class AccessAnalyticsFunction(
    val owner: Any,
    val index: Int
) : () -> Unit {

    fun sendAccessAnalytic() {
        // Any index other than 0 picks the mic coroutine, and owner must be a GameFragment or the
        // cast throws ClassCastException.
        when (index) {

            0 -> {
                val fragment = owner as GameFragment
                fragment.lifecycleScope.launch(block = AccessCameraEventCoroutine(fragment))
            }
            else -> {
                val fragment = owner as GameFragment
                fragment.lifecycleScope.launch(block = AccessMicEventCoroutine(fragment))
            }
        }
    }

    override fun invoke() = sendAccessAnalytic()
}
