package privacy


/**
 * UI state of the privacy policy screen.
 *
 *  - Whether the policy is applied.
 *  - Whether personalized ads are enabled.
 *  - Whether the policy info and the policy text are shown.
 *  - The policy text.
 *  - The height of the scroll view as a fraction of the screen.
 */
data class PrivacyPolicyState(
    val isPolicyApply: Boolean,
    val isPersonalizationAds: Boolean,
    val isShowPolicyInfo: Boolean,
    val isShowPolicyText: Boolean,
    val policyText: String,
    val scrollViewHeightPercent: Float
)
