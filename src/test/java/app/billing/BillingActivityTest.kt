/*
 * Starts the full MainActivity with one INAPP purchase of "flashlight.vip" whose signature does
 * not verify, then checks that neither ad-free mode nor the ad view model's ready flag was
 * switched on. The fake purchase list is set on BillingClient itself, so @After clears it to keep
 * it from reaching other tests.
 */
package app.billing

import android.os.Looper
import android.util.Base64
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import flashlight.by.whistle.view.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BillingActivityTest {

    @After
    fun clearPurchases() {
        BillingClient.setPurchasesForTest(BillingClient.SkuType.INAPP, null)
    }

    @Test
    fun vipPurchaseWhoseSignatureDoesNotVerifyGrantsNothing() {
        val json = """{"productId":"flashlight.vip","purchaseState":1,"purchaseToken":"token"}"""
        // The signature is made of filler bytes and is not signed by any key.
        val signature = Base64.encodeToString(ByteArray(256) { 1 }, Base64.NO_WRAP)
        BillingClient.setPurchasesForTest(BillingClient.SkuType.INAPP, listOf(Purchase(json, signature)))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Twenty rounds of 500 ms looper time give ten seconds of fake time. The real 20 ms sleeps
        // let billing work on other threads post its results back to the main thread.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }

        assertFalse(activity.adManager.isAdsFree())
        assertFalse(activity.getAdViewModel().isReady)
    }
}
