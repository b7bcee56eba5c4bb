package app.ads2

import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

// Logs the dismissal error and starts the ads SDK once ads may be requested
class ConsentFormHandler(
    val consentManager: ConsentInfoHolder,
    val onInitialize: () -> Any?,
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        // Logged even when formError is null, giving "null: null".
        "%s: %s".format(formError?.errorCode, formError?.message).also {
            Log.w("GdprConsentImpl", it)
        }
        // The SDK starts only when consent allows ad requests; otherwise nothing happens after
        // dismissal.
        if (consentManager.consentInformation.canRequestAds()) {
            onInitialize()
        }
    }
}
