/*
 * Stores the given policy-accepted value in the repository on the IO dispatcher; run() suspends
 * until setPolicyAccepted returns.
 */
package privacy

import app.flashlight.data.setPolicyAccepted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdatePolicyJob(private val viewModel: PrivacyPolicyViewModel, private val enabled: Boolean) {
	suspend fun run() {
		withContext(Dispatchers.IO) {
			viewModel.mainRepository.setPolicyAccepted(enabled)
		}
	}
}
