/*
 * Handles completion of a Remote Config task. On success it passes the "privacy_policy" text and
 * the value under remoteVarName to the callbacks, and it sets that value as the
 * "AB_user_properties" analytics user property. On failure it uses "default" for both the state
 * and the property.
 */
package app.analytics

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigListener(
    private val onSavePolicyText: (String) -> Unit,
    private val remoteConfig: FirebaseRemoteConfig,
    private val onSetRemoteState: (String) -> Unit,
    private val remoteVarName: String,
    private val manager: AnalyticsTracker
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        val context: Context = manager.context

        if (task.isSuccessful) {
            onSavePolicyText(remoteConfig.getString("privacy_policy"))

            onSetRemoteState(remoteConfig.getString(remoteVarName))

            // Reads the same key again, so the user property matches what onSetRemoteState
            // received.
            val property = remoteConfig.getString(remoteVarName)

            FirebaseAnalytics.getInstance(context).setUserProperty("AB_user_properties", property)

            Log.d(
                "3201",
                "Property = $property"
            )
        } else {
            // On failure no policy text is saved, so onSavePolicyText is left uncalled.
            onSetRemoteState("default")

            val property = "default"

            FirebaseAnalytics.getInstance(context).setUserProperty("AB_user_properties", property)

            Log.d(
                "3201",
                "Property = $property"
            )
        }
    }
}
