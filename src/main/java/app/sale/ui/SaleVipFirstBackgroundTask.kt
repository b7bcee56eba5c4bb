/*
 * Sends the sale offer-shown analytics event for the VIP fragment; run must be called from a
 * coroutine and performs the send on the IO dispatcher, returning once it completes.
 */
package app.sale.ui

import app.analytics.AnalyticsTracker
import app.analytics.sendAdOfferShowJob

import flashlight.by.whistle.view.sale.SaleVipFirstFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaleVipFirstBackgroundTask(private val fragment: SaleVipFirstFragment)
{
    suspend fun run() {
        val tracker = fragment.analytics as AnalyticsTracker
        withContext(Dispatchers.IO) {
            tracker.sendAdOfferShowJob("Sale")
        }
    }
}
