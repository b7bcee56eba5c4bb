/*
 * Banner event listener that, once a banner loads, runs the load callback and then hides the
 * banner through its owner. Clicks, impressions, leaving and returning to the app, and load
 * failures are all ignored, so a failed load is neither reported nor retried.
 */
package app.ads2

import app.billing.FactoryProvider
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class BannerListener(
    private val onLoadedCallback: FactoryProvider,
    private val owner: YandexAdManager,
) : BannerAdEventListener {

    override fun onAdLoaded() {
        onLoadedCallback.invoke()
        owner.hideBanner()
    }

    override fun onAdClicked() = Unit

    override fun onLeftApplication() = Unit

    override fun onReturnedToApplication() = Unit

    override fun onImpression(impressionData: ImpressionData?) = Unit

    override fun onAdFailedToLoad(error: AdRequestError) = Unit
}
