package app.billing

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ads.AdsViewModel
import app.ads2.AdController
import app.analytics.Analytics
import app.flashlight.state.UiStateViewModel
import app.session.ThemePreferenceStore
import checks.ComponentChecks
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.y_2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzhx
import com.google.android.gms.internal.play_billing.zzhy
import com.google.android.gms.internal.play_billing.zzib
import com.google.android.gms.internal.play_billing.zzic
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.internal.play_billing.zzii
import com.google.android.gms.internal.play_billing.zziq
import com.google.android.gms.internal.play_billing.zzis
import di.AppComponent
import di.ComponentProvider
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
import kotlinx.coroutines.launch
import logging.BillingLoggerEvent

/**
 * Base activity that injects itself from the application's component before super.onCreate, then
 * holds one billing client until onDestroy.
 */
abstract class BillingActivity : AppCompatActivity(), ComponentProvider {

    @Inject
    lateinit var androidInjector: AppComponent
    override fun getInjector(): AppComponent = androidInjector
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Resolved lazily through the injected factory, so neither ViewModel may be touched before
     * injection in onCreate.
     */
    private val adViewModel : AdsViewModel by ViewModelLazy(AdsViewModel::class, { viewModelStore }, { factory }, { defaultViewModelCreationExtras })
    val storeViewModel : UiStateViewModel by ViewModelLazy(UiStateViewModel::class, { viewModelStore }, { factory }, { defaultViewModelCreationExtras })
    @Inject
    lateinit var themePreferences: ThemePreferenceStore
    @Inject
    lateinit var adManager: AdController
    @Inject
    lateinit var analytica: Analytics
/** ---------- BILLING MODULE ----------*/

    var billingClient: com.android.billingclient.api.c_2? = null
    var billingSession: com.android.billingclient.api.l_2? = null
    /**
     * Reconnect delay in milliseconds, starting at 100; connectBilling launches a retry only while
     * it stays at or under RECONNECT_TIMER_MAX_TIME_MILLISECONDS.
     */
    var retryDelay = 1 * 100L

    /**
     * Returns true whenever a client exists and b() is false, even if the delay cap stops the
     * retry from launching; returns false with no client.
     */
    fun connectBilling(): Boolean {
        Log.d("Billing", "connectToPlayBillingService")
        val client = billingClient
        if (client != null && !client.b()) {
            if (retryDelay <= RECONNECT_TIMER_MAX_TIME_MILLISECONDS) {
                lifecycleScope.launch(Dispatchers.Default) { connectBillingCoroutine(this@BillingActivity, client) }
            }
            return true
        }
        return false
    }

    val purchaseListener = BillingListener(this, 2)
    /**
     * Only the first product id is checked; the ads-free update and its coroutine are skipped when
     * the ad manager already reports ads free.
     */
    fun handleVipPurchase(purchase: Purchase) {
        if (purchase.d()[0] == "flashlight.vip") {
            if (!adManager.isAdsFree()) {
                Log.d("Billing", "Ads Free = ${adManager.isAdsFree()}")
                getAdViewModel().setAdsFree(true)
                lifecycleScope.launch { adsFreeCoroutine(this@BillingActivity) }
            }
        }
    }

    fun getAdViewModel() : AdsViewModel = adViewModel

    /**
     * Keeps purchases that are not in purchaseState 4 and whose signed data verifies against the
     * embedded RSA key. Unacknowledged ones are acknowledged; the rest go to the VIP check.
     */
    fun processPurchases(newBatch: Set<Purchase>) {
        Log.d("Billing", "processPurchases called")
        val validPurchases = HashSet<Purchase>(newBatch.size)
        outer@ for (purchase in newBatch) {
            // A missing purchaseState defaults to 1, so such a purchase is not skipped here.
            if (purchase.c.optInt("purchaseState", 1) == 4) {
                if (purchase.c.optInt("purchaseState", 1) == 4) {
                    Log.d("Billing", "Received a pending purchase of SKU: " + purchase.d()[0])

                }
                continue@outer
            }

            Log.d("Billing", "processPurchases newBatch size ${newBatch.size}")
            val signedData = purchase.a
            val signatureBase64 = purchase.b

            // A purchase without signed data or a signature is dropped without failing the rest of
            // the batch.
            if (signedData.isEmpty() || signatureBase64.isNullOrEmpty()) {
                continue
            }

            val base64Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoDzgIkGv67k2uw7WaPtJVGB28SCXjqhDsZKY24MT2Fkfzxx5zjmSOSdQb5dByYZbKzlzDd3z3T1MXuWKRLn1+VT+a8UkH6edMsyYE6ZxXQard1sIY3u6hu8xhjH7yFWTkjXhSCnc29lOWqmg3eKZ5nTStHLCeyrGslqMuxyBVdI1TjziHkfnCaIUnktrnhmp7ZnHxUBX2zSDTE44ETL7nuExNdpllVlKl3blqstoo0Xrrkmc9fctlfZ6CuDPY7On7wtbSJxlhupD60D+DJxTD1uIxrN9zkBApJfy+dATDpHZp8E5uWAIMaR5P866ZVUP7P0kOCo5gU/6F0PXmV0KgQIDAQAB"

            // The key is rebuilt for every purchase. A bad key spec escapes as IOException and a
            // missing RSA provider as RuntimeException, ending the whole call.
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

            // A failed check, an unusable key or undecodable Base64 (IllegalArgumentException)
            // drops only this purchase; a missing SHA1withRSA algorithm aborts the call.
            try {
                val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
                signatureAlgorithm.initVerify(publicKey)
                signatureAlgorithm.update(signedData.toByteArray(Charsets.UTF_8))
                if (!signatureAlgorithm.verify(Base64.decode(signatureBase64, Base64.DEFAULT))) {
                    continue
                }
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeyException) {
                continue
            } catch (e: SignatureException) {
                continue
            } catch (e: IllegalArgumentException) {
                continue
            }
            validPurchases.add(purchase)
        }

        for (purchase in validPurchases.toList()) {
            // A purchase whose JSON lacks "acknowledged" counts as acknowledged and goes straight
            // to the VIP check.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                // Prefers the "token" field and falls back to "purchaseToken".
                val purchaseToken = purchase.c.optString(
                    "token",
                    purchase.c.optString("purchaseToken")
                ) ?: throw IllegalArgumentException("Purchase token must be set")
                val acknowledgePurchaseParams =
                    com.android.billingclient.api.a_2(0, 0)
                acknowledgePurchaseParams.b = purchaseToken
                // With no client, the acknowledgement is skipped and the listener is never called.
                val client = billingClient
                if (client != null) {
                    // Acknowledges the purchase; every outcome is reported to the listener
                    val listener =
                        androidx.fragment.app.e_2(20, this, purchase)
                    if (!client.b()) {
                        val errorResult: BillingResult? = y_2.l
                        client.f.logBillingEvent(
                            BillingLoggerEvent.failure(
                                2,
                                3,
                                y_2.l
                            )
                        )
                        listener.d(errorResult)
                    } else if (TextUtils.isEmpty(acknowledgePurchaseParams.b)) {
                        zzb.zzk("BillingClient", "Please provide a valid purchase token.")
                        val errorResult: BillingResult? = y_2.i
                        client.f.logBillingEvent(
                            BillingLoggerEvent.failure(
                                26,
                                3, y_2.i
                            )
                        )
                        listener.d(errorResult)
                    } else if (!client.l) {
                        val errorResult: BillingResult? = y_2.b
                        client.f.logBillingEvent(
                            BillingLoggerEvent.failure(
                                27,
                                3, y_2.b
                            )
                        )
                        listener.d(errorResult)
                    } else {
                        // Runs the acknowledgement with a 30000 ms timeout; a null return is
                        // treated as failure, and the client's h() result is logged and handed to
                        // the listener.
                        if (client.j(
                                com.android.billingclient.api.v_2(
                                    client,
                                    acknowledgePurchaseParams,
                                    listener,
                                    1
                                ),
                                30000L,
                                androidx.appcompat.widget.j_2(
                                    client,
                                    listener,
                                    15
                                ),
                                client.f()
                            ) == null
                        ) {
                            val errorResult: BillingResult? = client.h()
                            client.f.logBillingEvent(BillingLoggerEvent.failure(25, 3, errorResult))
                            listener.d(errorResult)
                        }
                    }
                }
            }

            else {
                handleVipPurchase(purchase)
            }
        }
    }

    val contextListener = ContextListener(this)

    /**
     * Injection must come first because themePreferences and factory are lateinit. The theme is
     * set before super.onCreate so views inflate with it.
     */
    override fun onCreate(bundle: Bundle?) {
        val app: Application = application
        // Fails fast, naming the application class, when the application cannot supply the
        // injector.
        if (app !is ComponentProvider) {
            throw RuntimeException(
                String.format(
                    "%s does not implement %s",
                    app.javaClass.canonicalName,
                    ComponentProvider::class.java.canonicalName
                )
            )
        }
        app.getInjector().also { injector ->
            ComponentChecks.checkNotNull(injector, app.javaClass)
            injector.inject(this)
        }
        val selectedTheme = themePreferences.getThemeMode()
        setTheme(selectedTheme)
        applicationContext.theme.applyStyle(selectedTheme, true)
        super.onCreate(bundle)

        Log.d("Billing", "startDataSourceConnections")
        // A new client is created on each onCreate and released in onDestroy; the purchase query
        // runs whether or not connecting succeeded.
        billingClient = com.android.billingclient.api.c_2(this, purchaseListener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates."))
        connectBilling()
        queryPurchasesAsync()

        storeViewModel.events.observe(this, Observer(MainFunctionReference(this, 0)))
    }

    /**
     * Clearing both references makes later billing calls skip their client work, apart from
     * logging.
     */
    override fun onDestroy() {
        val client = billingClient
        if (client != null) {
            client.a()
            billingClient = null
        }

        billingSession = null
        Log.d("Billing", "endDataSourceConnections")
        super.onDestroy()
    }

    override fun onStop() {
        lifecycleScope.launch { stopCoroutine(this@BillingActivity) }
        super.onStop()
    }

    /**
     * Queries in-app purchases first, then subscription purchases only when the subscription check
     * yields 0. A result of -1 triggers a reconnect; anything else, including having no client, is
     * only logged.
     */
    fun queryPurchasesAsync() {
        Log.d("Billing", "queryPurchasesAsync called")
        billingClient?.k("inapp", BillingListener(this, 0))
        // Checks whether subscriptions are supported and logs the outcome
        val client = billingClient
        val billingResult: BillingResult?
        if (client != null) {
            if (!client.b()) {
                billingResult = y_2.l
                if (billingResult.a != 0) {
                    client.f.logBillingEvent(BillingLoggerEvent.failure(2, 5, billingResult))
                } else {
                    client.f.logBillingSuccess(BillingLoggerEvent.success(5))
                }
            } else {
                billingResult = if (client.i) y_2.k else y_2.n
                if (billingResult.a != 0) {
                    // The logging payload is built by hand; if building fails, the error is logged
                    // and null is passed on instead of throwing.
                    val payload: zzhy? = try {
                        val eventBuilder: zzhx = zzhy.zzv()
                        val resultBuilder: zzie = zzii.zzv()
                        resultBuilder.zzk(billingResult.a)
                        resultBuilder.zzj(billingResult.b)
                        resultBuilder.zzl(9)
                        eventBuilder.zzi(resultBuilder)
                        eventBuilder.zzk(5)
                        val detailsBuilder: zziq = zzis.zzv()
                        detailsBuilder.zzi(2)
                        eventBuilder.zzj(detailsBuilder.zzc() as zzis)
                        eventBuilder.zzc() as zzhy
                    } catch (e: Exception) {
                        zzb.zzl("BillingLogger", "Unable to create logging payload", e)
                        null
                    }
                    client.f.logBillingEvent(payload)
                } else {
                    val payload: zzic? = try {
                        val eventBuilder: zzib = zzic.zzv()
                        eventBuilder.zzj(5)
                        val detailsBuilder: zziq = zzis.zzv()
                        detailsBuilder.zzi(2)
                        eventBuilder.zzi(detailsBuilder.zzc() as zzis)
                        eventBuilder.zzc() as zzic
                    } catch (e: Exception) {
                        zzb.zzl("BillingLogger", "Unable to create logging payload", e)
                        null
                    }
                    client.f.logBillingSuccess(payload)
                }
            }
        } else {
            billingResult = null
        }
        when (billingResult?.a) {
            -1 -> {
                connectBilling()
            }
            0 -> {
                billingClient?.k("subs", BillingListener(this, 1))
            }
            else -> Log.w(
                "Billing",
                "isSubscriptionSupported() error: ${billingResult?.b}"
            )
        }
    }

    companion object {
        val skuList = listOf("flashlight.vip")

        /**
         * 102400 ms is 100 ms × 2^10.
         */
        private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 102400L
    }
}
