/*
 * Writes the given personalized-ads value to the repository on the IO dispatcher, suspending the
 * caller until the write returns.
 */
package privacy

import app.flashlight.data.setPersonalizedAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdatePersonalizationJob(private val viewModel: PrivacyPolicyViewModel, private val enabled: Boolean) {
	suspend fun run() {
		withContext(Dispatchers.IO) {
			viewModel.mainRepository.setPersonalizedAds(enabled)
		}
	}
}
