/*
 * Stores policy text through the main repository, and the caller suspends until the write
 * finishes.
 */
package app.ads

import app.flashlight.data.setPolicyText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AdsViewModel.SavePolicyTextTask(policyText: String) {
    // Runs the save on the IO dispatcher, off the caller's thread.
    withContext(Dispatchers.IO) {
        mainRepository.setPolicyText(policyText)
    }
}
