/*
 * Gives the app's activities Google Play Billing for a single in-app product: a BillingClient is
 * built in onCreate, connected with a doubling retry delay and ended in onDestroy. Once setup
 * succeeds, owned purchases and the product's details are queried. Purchases from those queries or
 * from the update listener go through processPurchases, which drops pending and badly signed ones,
 * acknowledges the rest and then grants ad-free status. The product details supply the price
 * posted to billingViewModel, and a BuyVipState event on that view model starts the purchase flow.
 */
package app.billing

import android.app.Application
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ads.AdsViewModel
import app.ads2.AdController
import app.analytics.Analytics
import app.analytics.AnalyticsTracker
import app.analytics.sendPurchaseEventJob
import app.flashlight.state.UiStateViewModel
import app.session.ThemePreferenceStore
import billing.PriceEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.internal.Preconditions
import flashlight.by.whistle.view.activity.MainActivity
import flashlight.by.whistle.viewmodel.appstates.BuyVipState
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * In onStop, stopCoroutine casts this activity to MainActivity, so any subclass of another type
 * fails there with a ClassCastException.
 */
abstract class BillingActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    override fun androidInjector(): AndroidInjector<Any> = androidInjector
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Created on first access from the injected factory, so it must not be read before injection
     * in onCreate; it is private and reached through getAdViewModel.
     */
    private val adViewModel : AdsViewModel by ViewModelLazy(AdsViewModel::class, { viewModelStore }, { factory }, { defaultViewModelCreationExtras })
    /**
     * Public because click listeners write BuyVipState to its events; it also receives the
     * PriceEvent from querySkuDetails.
     */
    val billingViewModel : UiStateViewModel by ViewModelLazy(UiStateViewModel::class, { viewModelStore }, { factory }, { defaultViewModelCreationExtras })
    @Inject
    lateinit var themePreferences: ThemePreferenceStore
    @Inject
    lateinit var adManager: AdController
    @Inject
    lateinit var analytics: Analytics
/** ---------- BILLING MODULE ----------*/

    var billingClient: BillingClient? = null
    /**
     * Null until querySkuDetails gets a result, and null again after onDestroy; launchBillingFlow
     * does nothing while it is null.
     */
    var vipSkuDetails: SkuDetails? = null
    /**
     * Backoff for connection retries in milliseconds: connectBillingCoroutine doubles it after
     * each attempt and a successful setup resets it to 100, so attempts wait 100, 200, 400 …
     * 102400 ms, eleven in all, before the cap in connectBilling stops further launches.
     */
    var retryDelay = 100L

    /**
     * Returns true whenever a client exists and isReady is false, even if the delay cap stops the
     * retry from launching; returns false with no client.
     */
    fun connectBilling(): Boolean {
        Log.d("Billing", "connectToPlayBillingService")
        val client = billingClient
        if (client != null && !client.isReady) {
            if (retryDelay <= RECONNECT_TIMER_MAX_TIME_MILLISECONDS) {
                // The wait happens inside the coroutine on Dispatchers.Default, so this call
                // returns at once; lifecycleScope cancels the attempt if the activity is destroyed
                // first.
                lifecycleScope.launch(Dispatchers.Default) { connectBillingCoroutine(this@BillingActivity, client) }
            }
            return true
        }
        return false
    }

    /**
     * Receives the results of the purchase flow; any non-OK code, such as a cancelled purchase, or
     * a null list is ignored.
     */
    val purchaseListener = PurchasesUpdatedListener { result, purchases ->
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases.toSet())
        }
    }
    /**
     * Receives the results of queryPurchasesAsync; the response code is not checked, so whatever
     * list arrives is processed.
     */
    val purchasesResponseListener = PurchasesResponseListener { _, purchases ->
        processPurchases(purchases.toSet())
    }
    /**
     * Only the first SKU of the purchase is compared with the product id, and nothing happens when
     * the ad manager already reports ads free.
     */
    fun handleVipPurchase(purchase: Purchase) {
        if (purchase.skus[0] == "flashlight.vip") {
            if (!adManager.isAdsFree()) {
                Log.d("Billing", "Ads Free = ${adManager.isAdsFree()}")
                getAdViewModel().setAdsFree(true)
                // Besides switching the view model to ads free, a purchase event is sent through
                // adsFreeCoroutine.
                lifecycleScope.launch { adsFreeCoroutine(this@BillingActivity) }
            }
        }
    }

    /**
     * JvmName gives Java callers the name adsViewModel() instead of getAdViewModel().
     */
    @JvmName("adsViewModel")
    fun getAdViewModel() : AdsViewModel = adViewModel

    fun processPurchases(newBatch: Set<Purchase>) {
        Log.d("Billing", "processPurchases called")
        // A HashSet, so a purchase equal to one already accepted is kept only once.
        val validPurchases = HashSet<Purchase>(newBatch.size)
        outer@ for (purchase in newBatch) {
            // Pending purchases are neither verified, acknowledged nor granted in this pass.
            if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    Log.d("Billing", "Received a pending purchase of SKU: " + purchase.skus[0])

                }
                continue@outer
            }

            Log.d("Billing", "processPurchases newBatch size ${newBatch.size}")
            val signedData = purchase.originalJson
            val signatureBase64 = purchase.signature

            // Without both the signed JSON and its signature there is nothing to verify, so the
            // purchase is dropped.
            if (signedData.isEmpty() || signatureBase64.isNullOrEmpty()) {
                continue
            }

            val base64Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoDzgIkGv67k2uw7WaPtJVGB28SCXjqhDsZKY24MT2Fkfzxx5zjmSOSdQb5dByYZbKzlzDd3z3T1MXuWKRLn1+VT+a8UkH6edMsyYE6ZxXQard1sIY3u6hu8xhjH7yFWTkjXhSCnc29lOWqmg3eKZ5nTStHLCeyrGslqMuxyBVdI1TjziHkfnCaIUnktrnhmp7ZnHxUBX2zSDTE44ETL7nuExNdpllVlKl3blqstoo0Xrrkmc9fctlfZ6CuDPY7On7wtbSJxlhupD60D+DJxTD1uIxrN9zkBApJfy+dATDpHZp8E5uWAIMaR5P866ZVUP7P0kOCo5gU/6F0PXmV0KgQIDAQAB"

            // The key is decoded again for every purchase; a missing RSA algorithm ends the batch
            // with RuntimeException and a malformed key ends it with IOException, which Kotlin
            // lets propagate unchecked.
            val publicKey: PublicKey =
                try {

                    val decodedKey = Base64.decode(base64Key, Base64.DEFAULT)
                    val keyFactory = KeyFactory.getInstance("RSA")
                    keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                } catch (e: InvalidKeySpecException) {
                    val msg = "Invalid key specification: $e"
                    throw IOException(msg)
                }

            try {
                // Verifies the Base64 signature against the UTF-8 bytes of the JSON with
                // SHA1withRSA; a false result drops only this purchase.
                val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
                signatureAlgorithm.initVerify(publicKey)
                signatureAlgorithm.update(signedData.toByteArray(Charsets.UTF_8))
                if (!signatureAlgorithm.verify(Base64.decode(signatureBase64, Base64.DEFAULT))) {
                    continue
                }
            } catch (e: NoSuchAlgorithmException) {
                // Only a missing algorithm ends the whole batch; key and signature errors skip
                // just this purchase.
                throw RuntimeException(e)
            } catch (e: InvalidKeyException) {
                continue
            } catch (e: SignatureException) {
                continue
            } catch (e: IllegalArgumentException) {
                // Base64.decode throws IllegalArgumentException on malformed input, which is
                // treated like a wrong signature.
                continue
            }
            validPurchases.add(purchase)
        }

        // Iterates over a copy of the set; acknowledge callbacks can run after this loop has
        // finished.
        for (purchase in validPurchases.toList()) {
            if (!purchase.isAcknowledged) {
                // A null token stops the loop with IllegalArgumentException, so the purchases
                // after it are not handled.
                val purchaseToken = purchase.purchaseToken
                    ?: throw IllegalArgumentException("Purchase token must be set")
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
                // With no client, the acknowledgement is skipped and the listener is never called.
                // The VIP check runs once the purchase is acknowledged.
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { result ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        handleVipPurchase(purchase)
                    }
                }
            }

            else {
                // Already acknowledged purchases skip the acknowledgement and are granted at once.
                handleVipPurchase(purchase)
            }
        }
    }

    /**
     * A successful setup resets the backoff and loads purchases and product details; a failed
     * setup is not retried here.
     */
    val billingStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                retryDelay = 100L
                queryPurchasesAsync()
                querySkuDetails()
            }
        }

        override fun onBillingServiceDisconnected() {
            // Reconnects through connectBilling, so the backoff and its cap apply.
            connectBilling()
        }
    }

    /**
     * Starts the VIP purchase; without the product's details (not queried yet) nothing starts.
     */
    fun launchBillingFlow() {
        val details = vipSkuDetails ?: return
        // Play shows its purchase screen over this activity, and the outcome arrives through
        // purchaseListener.
        billingClient?.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(details).build())
    }

    /**
     * Keeps the details of the VIP product, which the purchase flow needs.
     */
    fun querySkuDetails() {
        // Requests the in-app type only, for every id in skuList.
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build()
        // A failed or empty query leaves vipSkuDetails null, which blocks launchBillingFlow; the
        // price is sent with postValue, which works from any thread.
        billingClient?.querySkuDetailsAsync(params) { _, details ->
            vipSkuDetails = details?.firstOrNull()
            // The store and the sale offer show the price in place of their progress bar.
            vipSkuDetails?.let { billingViewModel.uiState.postValue(PriceEvent(it.price)) }
        }
    }

    /**
     * Order matters: injection comes first because themePreferences and the view model factory are
     * injected, and the theme is set before super.onCreate so that the views use it.
     */
    override fun onCreate(bundle: Bundle?) {
        val app: Application = application
        // Injection needs the Application to implement HasAndroidInjector; otherwise startup fails
        // with a message naming both types.
        if (app !is HasAndroidInjector) {
            throw RuntimeException(
                String.format(
                    "%s does not implement %s",
                    app.javaClass.canonicalName,
                    HasAndroidInjector::class.java.canonicalName
                )
            )
        }
        app.androidInjector().also { injector ->
            Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", app.javaClass)
            injector.inject(this)
        }
        val selectedTheme = themePreferences.getThemeMode()
        setTheme(selectedTheme)
        // Also applies the style to the application context's theme, with force set so its
        // attributes replace existing ones.
        applicationContext.theme.applyStyle(selectedTheme, true)
        super.onCreate(bundle)

        Log.d("Billing", "startDataSourceConnections")
        // Each activity instance builds its own client; enablePendingPurchases lets pending
        // purchases reach processPurchases, which skips them.
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseListener)
            .enablePendingPurchases()
            .build()
        // The first attempt waits retryDelay (100 ms), so the query below runs before the
        // connection exists; onBillingSetupFinished queries again once it is connected.
        connectBilling()
        queryPurchasesAsync()

        // The observer is tied to this activity's lifecycle; a BuyVipState set by
        // MainActivityClickListener starts the purchase.
        billingViewModel.events.observe(this) { event ->
            if (event == BuyVipState) launchBillingFlow()
        }
    }

    override fun onDestroy() {
        val client = billingClient
        if (client != null) {
            // Ending and nulling the client turns later billing calls into no-ops and makes
            // connectBilling return false.
            client.endConnection()
            billingClient = null
        }

        // Cleared so no purchase can start from details of the ended client.
        vipSkuDetails = null
        Log.d("Billing", "endDataSourceConnections")
        super.onDestroy()
    }

    override fun onStop() {
        // Launched in lifecycleScope before super.onStop; the work is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch { stopCoroutine(this@BillingActivity) }
        super.onStop()
    }

    /**
     * In-app purchases are always requested; subscriptions are requested only when the feature
     * check returns OK. Without a client every call is skipped, and the null response code falls
     * to the warning branch.
     */
    fun queryPurchasesAsync() {
        Log.d("Billing", "queryPurchasesAsync called")
        billingClient?.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener)
        // Checks whether subscriptions are supported
        val billingResult: BillingResult? =
            billingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        when (billingResult?.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                // A disconnected service triggers a reconnect with the backoff.
                connectBilling()
            }
            BillingClient.BillingResponseCode.OK -> {
                billingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS, purchasesResponseListener)
            }
            else -> Log.w(
                "Billing",
                "isSubscriptionSupported() error: ${billingResult?.debugMessage}"
            )
        }
    }

    companion object {
        /**
         * The only product id; handleVipPurchase compares against the same string.
         */
        val skuList = listOf("flashlight.vip")

        /**
         * 100 ms doubled ten times: 100 × 1024 = 102400.
         */
        private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 102400L
    }
}

/**
 * Waits the current delay, connects, then doubles the delay for the next retry.
 */
suspend fun connectBillingCoroutine(activity: BillingActivity, client: BillingClient) {
    delay(activity.retryDelay)
    // startConnection returns at once; its outcome comes to billingStateListener.
    client.startConnection(activity.billingStateListener)
    activity.retryDelay *= 2
}

/**
 * The injected Analytics must be an AnalyticsTracker, or the cast throws.
 */
suspend fun adsFreeCoroutine(activity: BillingActivity) =
    (activity.analytics as AnalyticsTracker).sendPurchaseEventJob()

/**
 * Requires the activity to be a MainActivity; ConfigLoadCoroutine is built for it and its
 * invokeSuspend is awaited.
 */
suspend fun stopCoroutine(activity: BillingActivity) =
    ConfigLoadCoroutine(activity as MainActivity).invokeSuspend()
