/*
 * Defers UserMessagingPlatform.getConsentInformation until consentInformation is first read; the
 * lazy then hands back that same object on every later read.
 */
package app.ads2

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentInfoHolder(
    context: Context
) {

    val consentLazy = lazy {
        UserMessagingPlatform.getConsentInformation(context)
    }

    val consentInformation: ConsentInformation
        get() = consentLazy.value

}
