package app.ads2

import android.content.Context
import com.google.android.ump.ConsentInformation
import privacy.SettingsToPrivacyState

class ConsentInfoHolder(
    context: Context
) {

    /**
     * The initializer runs once, on the first getConsentInformation call, and the result is reused
     * afterwards.
     */
    val consentLazy = lazy(
        SettingsToPrivacyState(context, 5)
    )

    fun getConsentInformation(): ConsentInformation {
        // The cast throws if the initializer produced something other than ConsentInformation.
        return consentLazy.value as ConsentInformation
    }

}
