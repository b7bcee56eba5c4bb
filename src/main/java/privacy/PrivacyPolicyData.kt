package privacy

import kotlinx.coroutines.Job

/**
 * Holds the job tied to the privacy policy text.
 */
data class PrivacyPolicyData(
    var policyTextJob: Job,
)
