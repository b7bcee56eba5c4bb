package privacy

import app.analytics.Analytics
import app.flashlight.data.FlashlightState
import app.flashlight.state.ScopedViewModel
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel of the privacy policy screen: holds its UI state and the one-off UI events
 * such as opening the consent form.
 */
class PrivacyPolicyViewModel(
    val mainRepository: FlashlightState,
    val analytics: Analytics                   	// Logs analytics events
) : ScopedViewModel() {

    /** Manages the state of the privacy policy UI. */
    val stateFlow = MutableStateFlow(
        PrivacyPolicyState(
            isPolicyApply = false,                    // Assume policy not applied initially
            isPersonalizationAds = false,            // Assume no personalization initially
            isShowPolicyInfo = false,                // Assume policy details hidden initially
            isShowPolicyText = false,                // Assume policy text hidden initially
            policyText = "",                         // Empty initially
            scrollViewHeightPercent = 0.1f           // Default scroll height for the UI
        )
    )
    /** Exposes the state as an immutable `StateFlow` for consumer safety. */
    val readOnlyState = stateFlow.asStateFlow()

    /** Manages one-time events like triggering the consent form. */
    val eventFlow = MutableSharedFlow<PrivacyPolicyEffect>()
    /** Exposes the events as an immutable `SharedFlow` for consumer safety. */
    val readOnlyEvents = eventFlow.asSharedFlow()

    /** Container for privacy-related data, including a coroutine Job. */
    val privacyPolicyData: PrivacyPolicyData = PrivacyPolicyData(
        policyTextJob = SupervisorJob()	                    // Supervisor job for coroutine management
    )

    /** Shows the policy text read from the main store. */
    fun setPolicyText(policyText: String) {
        stateFlow.update { it.copy(policyText = policyText) }
    }
}
