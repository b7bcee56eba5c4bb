package app.analytics

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import p5.b_2

class RemoteConfigListener(
    private val onSavePolicyText: (String) -> Unit,
    private val remoteConfig: b_2,
    private val onSetRemoteState: (String) -> Unit,
    private val remoteVarName: String,
    private val manager: AnalyticsManager
) : OnCompleteListener<Any> {

    override fun onComplete(task: Task<Any>) {
        val context: Context = manager.context

        // Policy text is saved only on success; a failed fetch leaves it untouched and reports
        // "default".
        if (task.isSuccessful) {
            onSavePolicyText(remoteConfig.a("privacy_policy"))

            onSetRemoteState(remoteConfig.a(remoteVarName))

            val property = remoteConfig.a(remoteVarName)

            // The user property carries the same remote key's value that was given to
            // onSetRemoteState.
            FirebaseAnalytics.getInstance(context).setUserProperty("AB_user_properties", property)

            Log.d(
                "3201",
                "Property = $property"
            )
        } else {
            // A failure uses one fallback value for both state and user property.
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
