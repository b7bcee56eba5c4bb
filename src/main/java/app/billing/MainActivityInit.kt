/*
 * Sets up the main activity at startup. It requests a consent update, and if ads may already be
 * requested it starts the ad view model's remote-config step, then subscribes the activity to view
 * model LiveData and flows. The LiveData observers and flowWithLifecycle collectors are bound to
 * the activity's lifecycle, so they deliver only while it is active. It also connects navigation,
 * the bottom bar and the action button, registers the rating receiver, and lastly launches a state
 * load on the IO dispatcher.
 */
package app.billing

import android.content.IntentFilter
import android.util.Log
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import app.ads2.ConsentFormHandler
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import flashlight.by.whistle.R
import flashlight.by.whistle.view.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MainActivityInit(private val activity: MainActivity) {

    @Suppress("UNCHECKED_CAST")
    fun run() {
        with(activity) {
            val consent = consentInfoHolder
            // Kind 0 of StartupStep runs the remote-config setup on the ad view model. The same
            // object goes to the consent form handler and to the direct call below.
            val startupStep = StartupStep(getAdViewModel(), 0)
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()

            // requestConsentInfoUpdate is asynchronous. On success the form is loaded and shown
            // only if required, with ConsentFormHandler given the consent holder and the startup
            // step. On error the message is only logged.
            consent.consentInformation.requestConsentInfoUpdate(
                this,
                params,
                { UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, ConsentFormHandler(consent, startupStep)) },
                { error -> Log.w("Consent", error.message) }
            )

            // canRequestAds can already be true before the update above returns, and in that case
            // remote-config setup starts at once.
            if (consent.consentInformation.canRequestAds()) {
                startupStep.invoke()
            }

            val screenEvent = getAdViewModel().screenEvent
            // MainActivityObserver kinds 1, 2 and 3 handle screen, UI and reward events, and these
            // LiveData observers are removed when the activity is destroyed.
            val screenHandler = MainActivityObserver(this, 1)
            screenEvent.observe(this) { screenHandler.invoke(it) }
            val uiEvent = getAdViewModel().uiEvent
            val uiHandler = MainActivityObserver(this, 2)
            uiEvent.observe(this) { uiHandler.invoke(it) }
            settingsViewModel().settingsState
                .flowWithLifecycle(lifecycle)
                .onEach(MainStateObserver(this, 0) as suspend (Any?) -> Unit)
                .launchIn(lifecycleScope)
            settingsViewModel().settingsEvents
                .flowWithLifecycle(lifecycle)
                .onEach(MainStateObserver(this, 1) as suspend (Any?) -> Unit)
                .launchIn(lifecycleScope)
            val rewardEvent = mainViewModel().rewardEvent
            val rewardHandler = MainActivityObserver(this, 3)
            rewardEvent.observe(this) { rewardHandler.invoke(it) }
            getAdViewModel().toolbarTitle
                .flowWithLifecycle(lifecycle)
                .onEach { binding?.textTitle?.text = it.title }
                .launchIn(lifecycleScope)
            mainViewModel().rewardState
                .flowWithLifecycle(lifecycle)
                .onEach(RewardStateCollector(this))
                .launchIn(lifecycleScope)
            // The as-cast throws if R.id.main_container is not a NavHostFragment, so the layout
            // must already be set.
            val mainFragment =
                supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment
            // ServiceUnbindCoroutine sets navController and binding back to null.
            navController = mainFragment.navController
            binding?.bottomNavigation?.setOnItemSelectedListener(navListener)
            val filter = IntentFilter()
            filter.addAction("flashlight.by.whistle.rating")
            // ServiceUnbindCoroutine unregisters this same ratingReceiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(ratingReceiver, filter)
            binding?.actionButton?.setOnClickListener(MainActivityClickListener(this, 2))
            // This runs sessionStateTask off the main thread, and lifecycleScope cancels it if the
            // activity is destroyed first.
            lifecycleScope.launch(Dispatchers.IO) { StateLoadCoroutine(this@with).invokeSuspend() }
        }
    }

}
