/*
 * Maps each Preferences snapshot from MainDataStore's file to a single value chosen by keyIndex
 * and forwards it downstream, substituting a default when the key was never saved. The defaults
 * differ by key: policy text from resources, false for the purchase flag, true for personalized
 * ads and false for policy acceptance.
 */
package app.session

import androidx.datastore.preferences.core.Preferences
import flashlight.by.whistle.R
import kotlinx.coroutines.flow.FlowCollector

class PrefsFlowCollector(
    val downstream: FlowCollector<Any?>,
    val store: MainDataStore,
    val keyIndex: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(
        value: Any?,
    ) {
        // Any upstream value that is not Preferences throws ClassCastException here.
        val preferences = value as Preferences
        var mapped: Any?

        when (keyIndex) {
            // keyIndex picks one key; any value other than 0, 1 or 2 reads privacyPolicyKey.
            0 -> {
                mapped = preferences[store.policyTextKey]

                if (mapped == null) {
                    // The resource text is only emitted, not saved, so once savePolicyText runs,
                    // later emissions carry the saved text instead.
                    mapped = store.context.getString(R.string.policy_text)
                }
            }

            1 -> {
                mapped = preferences[store.adCancelBuyKey]

                if (mapped == null) {
                    mapped = false
                }
            }

            2 -> {
                mapped = preferences[store.personalizedAdsKey]

                if (mapped == null) {
                    // Personalized ads count as allowed when the flag was never set.
                    mapped = true
                }
            }

            else -> {
                mapped = preferences[store.privacyPolicyKey]

                if (mapped == null) {
                    mapped = false
                }
            }
        }

        downstream.emit(mapped)
    }
}
