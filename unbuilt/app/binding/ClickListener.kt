package app.binding

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.AdsViewModel
import app.ads.GameContentChooseJob
import flashlight.by.whistle.R
import flashlight.by.whistle.view.GameFragment
import app.flashlight.state.SetDarkModeCoroutine
import kotlinx.coroutines.launch

/** Click listener for the game screen buttons */
class ClickListener(
    val owner: GameFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // Index 0 sends the analytics event in the fragment's lifecycle scope, then starts
                // content selection in the ads view model's scope.
                owner.lifecycleScope.launch(block = GameSetupCoroutine(owner))
                val adsViewModel = owner.adsViewModel()
                val title = owner.getString(R.string.settings_flashlight)
                adsViewModel.scope.launch(block = GameContentChooseJob(adsViewModel, "FLASHLIGHT", title, null))
            }
            else -> {
                // Counted on every main-button press, whether it ends up turning the light off or
                // on.
                AdsViewModel.clickCounter++
                // Turn off when active, otherwise start
                if (owner.isTurnedOn) {
                    val viewModel = owner.viewModel
                    viewModel.scope.launch(block = SetDarkModeCoroutine(viewModel, null, false))
                } else {
                    owner.turnOn()
                }
                // Sent after either branch, so it runs once per press.
                owner.lifecycleScope.launch(block = GameRefreshCoroutine(owner))
            }
        }
    }
}
