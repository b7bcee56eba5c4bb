/*
 * Handles the two privacy screen checkboxes by index. The personalization toggle saves its new
 * value in a background job. Unchecking the policy box bumps the ads counter, sets the repository
 * enabled, persists the policy as false, collapses the policy view state and runs the layout
 * emitter job. Checking the policy box does nothing here.
 */
package app.binding

import android.widget.CompoundButton
import app.ads.AdsViewModel
import flashlight.by.whistle.view.PrivacyPolicyFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import privacy.PolicyLayoutEmitterJob
import privacy.UpdatePersonalizationJob
import privacy.UpdatePolicyJob

/** Checked-change listener for the privacy policy screen */
class PrivacyPolicyCheckListener(
    val fragment: PrivacyPolicyFragment,
    val index: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (index) {

            // Others/Personalization
            0 -> with(fragment.viewModel) {
                // The job gets the view model and the checked value and runs inside scope.launch,
                // so the listener returns at once.
                scope.launch { UpdatePersonalizationJob(this@with, isChecked).run() }
            }

            // Policy/Checkbox
            else -> {

                // Only unchecking the policy has an effect
                if (!isChecked) fragment.viewModel.run {

                    // adsAllowed is a static counter on AdsViewModel, shared by every listener
                    // here that bumps it.
                    AdsViewModel.adsAllowed++

                    mainRepository.enabled = true

                    // Update security persistence
                    scope.launch { UpdatePolicyJob(this@run, false).run() }

                    // Update the policy state
                    stateFlow.update {
                        // enabled was just set to true, so isShowPolicyInfo always becomes false
                        // here, and the scroll view height drops to 0.1F.
                        it.copy(
                            isShowPolicyInfo = !mainRepository.enabled,
                            isShowPolicyText = false,
                            scrollViewHeightPercent = 0.1F
                        )
                    }

                    // Update security state persistence
                    scope.launch { PolicyLayoutEmitterJob(this@run).run() }
                }
            }
        }
    }
}
