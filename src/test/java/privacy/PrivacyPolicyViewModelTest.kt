/*
 * Checks the privacy-policy view model under Robolectric, using a real MainDataStore and
 * AnalyticsTracker over the test application. One test runs the policy and personalization update
 * jobs by hand, then the refresh job, and reads both the resulting state and the store's data
 * flow. The other runs the collector job in a child coroutine only until policy text appears.
 */
package privacy

import android.content.Context
import app.analytics.AnalyticsTracker
import app.core.AppVersion
import app.flashlight.data.FlashlightState
import app.session.MainDataStore
import app.session.SessionCounter
import flashlight.by.whistle.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val mainStore = MainDataStore(context)
    private val viewModel = PrivacyPolicyViewModel(
        FlashlightState(mainStore), AnalyticsTracker(context, SessionCounter(context), AppVersion())
    )

    @Test
    fun acceptingThePolicyIsSavedAndShown() = runBlocking {
        // The last assertion reads false back from mainStore's data flow, so this write is
        // expected to land in that same store.
        viewModel.mainRepository.enabled = false
        UpdatePolicyJob(viewModel, true).run()
        UpdatePersonalizationJob(viewModel, false).run()
        // The refresh runs after both updates, so the state read next is expected to hold both
        // values.
        PolicyStateRefreshJob(viewModel).run()
        val state = viewModel.readOnlyState.value
        assertTrue(state.isPolicyApply)
        assertFalse(state.isPersonalizationAds)
        // The policy is shown while the splash has not marked it seen: full-height text.
        assertTrue(state.isShowPolicyInfo)
        assertEquals(0.95f, state.scrollViewHeightPercent)
        assertTrue(mainStore.getDataFlow().first() == false)
    }

    @Test
    fun policyTextComesFromTheStoreWithTheBuiltInDefault() = runBlocking {
        // Run as a child so the test can stop it; runBlocking waits for every unfinished child, so
        // without the cancel below the test would not end.
        val job = launch { PolicyDataCollectorJob(viewModel).run() }
        withTimeout(5_000) { viewModel.readOnlyState.first { it.policyText.isNotEmpty() } }
        job.cancel()
        assertEquals(context.getString(R.string.policy_text), viewModel.readOnlyState.value.policyText)
    }
}
