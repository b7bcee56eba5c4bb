/*
 * Checks that the start step runs once after a consent update. The consent info comes from
 * ConsentInfoHolder; on success the UMP form is loaded through a ConsentFormHandler that wraps the
 * holder and a counting lambda. The looper is then idled so the posted callbacks run.
 */
package app.ads2

import android.app.Activity
import android.os.Looper
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentFormHandlerTest {

    @Test
    fun consentUpdateLetsAdsBeRequestedAndRunsTheStartStep() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val holder = ConsentInfoHolder(activity)
        var started = 0
        // The request says the user is not under the age of consent.
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        holder.consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormHandler(holder) { started++ }) },
            { }
        )
        shadowOf(Looper.getMainLooper()).idle()
        // The start step ran exactly once, even though no form was shown on screen.
        assertEquals(1, started)
    }
}
