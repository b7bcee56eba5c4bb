/*
 * Wraps the policy-text save as a plain callback that starts the save in the view model's scope
 * without waiting for it.
 */
package app.ads

import kotlinx.coroutines.launch

/**
 * Usable as a plain (String) -> Unit callback; each call launches a save and returns at once.
 */
class SavePolicyTextHandler(private val receiver: AdsViewModel) : (String) -> Unit {
    override fun invoke(policyText: String) {
        receiver.scope.launch { receiver.SavePolicyTextTask(policyText) }
    }
}
