/*
 * Serves the game screen's buttons with one listener class, told apart by index: index 0 opens
 * content selection for the flashlight, and any other index switches the light. Analytics on both
 * paths run in the fragment's lifecycle scope, so a click never waits for them.
 */
package app.binding

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.AdsViewModel
import flashlight.by.whistle.R
import flashlight.by.whistle.view.GameFragment
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch

/** Click listener for the game screen buttons */
class GameButtonClickListener(
    val owner: GameFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // Index 0 sends the analytics event in the fragment's lifecycle scope, then opens
                // content selection.
                owner.lifecycleScope.launch(block = MainButtonEventCoroutine(owner))
                val title = owner.getString(R.string.settings_flashlight)
                // Navigation starts right after the launch, without waiting for the event to be
                // sent.
                owner.findNavController().navigate(ActionGameToContentChoose("FLASHLIGHT", title))
            }
            else -> {
                // Counted on every main-button press, whether it ends up turning the light off or
                // on.
                AdsViewModel.adsAllowed++
                // Turn off when active, otherwise start
                if (owner.serviceStarted) {
                    val viewModel = owner.viewModel
                    // Switching off is launched in the view model's scope, not in the fragment's
                    // lifecycleScope, so it is not tied to that scope.
                    viewModel.scope.launch { viewModel.setServiceStarted(false) }
                } else {
                    owner.turnOn()
                }
                // Sent after either branch, so it runs once per press.
                owner.lifecycleScope.launch(block = ToggleResponseCountCoroutine(owner))
            }
        }
    }
}
