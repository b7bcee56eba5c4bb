/*
 * Shows the privacy-policy screen and lets the user accept it along with a personalised-ads
 * choice. Each time the view is created, it refreshes the policy state, starts a collector job in
 * the view model's scope and renders the view model's state and one-off effects. Every button tap
 * launches work in that same view-model scope. The collector job is stored on privacyPolicyData so
 * that onDestroyView can cancel it. Without that, a second collector would be added each time the
 * view is recreated.
 */
package flashlight.by.whistle.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ads2.ConsentInfoHolder
import app.binding.BaseBindingFragment
import app.binding.PrivacyPolicyCheckListener
import app.binding.RenderAdapter
import flashlight.by.whistle.databinding.FragmentPolicyBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import privacy.PolicyAcceptEmitterJob
import privacy.PolicyAnalyticsJob
import privacy.PolicyDataCollectorJob
import privacy.PolicyStateRefreshJob
import privacy.PrivacyPolicyEffect
import privacy.PrivacyPolicyState
import privacy.PrivacyPolicyViewModel
import privacy.UpdatePersonalizationJob
import privacy.UpdatePolicyJob

class PrivacyPolicyFragment : BaseBindingFragment<FragmentPolicyBinding>() {

    val viewModel: PrivacyPolicyViewModel by viewModels { factory }

    @Inject
    lateinit var consentInfoHolder: ConsentInfoHolder

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPolicyBinding =
        FragmentPolicyBinding.inflate(inflater, container, false)

    /**
     * The observer job runs in the view model's scope, not the view's lifecycle scope, so it is
     * cancelled with the view here. onViewCreated starts a new one.
     */
    override fun onDestroyView() {
        viewModel.privacyPolicyData.policyTextJob.cancel(null)
        super.onDestroyView()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch { analytics.logScreenEvent("Policy") }
        // This refresh job is not stored, so it runs on even after onDestroyView.
        viewModel.scope.launch { PolicyStateRefreshJob(viewModel).run() }
        val job = viewModel.scope.launch { PolicyDataCollectorJob(viewModel).run() }
        // The job is stored so onDestroyView can cancel it.
        viewModel.privacyPolicyData.policyTextJob = job
        // Both state and effects are collected only while the fragment is at least STARTED.
        // Collection stops when the view's lifecycle scope ends.
        viewModel.readOnlyState
            .flowWithLifecycle(lifecycle)
            .onEach(RenderAdapter(this, 5) as suspend (PrivacyPolicyState) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.readOnlyEvents
            .flowWithLifecycle(lifecycle)
            .onEach(RenderAdapter(this, 4) as suspend (PrivacyPolicyEffect) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        binding?.gdprButton?.setOnClickListener {
            viewModel.scope.launch { PolicyAnalyticsJob(viewModel).run() }
        }
        // Accepting saves the accepted flag and the personalised-ads choice, then goes on.
        binding?.buttonAccept?.setOnClickListener {
            // The box is read at tap time, before the launch, so the saved choice matches what was
            // checked then. A null binding counts as false.
            val personalAds = binding?.checkBoxPersonalAds?.isChecked == true
            viewModel.scope.launch {
                // These three calls run in order inside one coroutine, so the accept effect is
                // emitted only after both updates have returned.
                UpdatePolicyJob(viewModel, true).run()
                UpdatePersonalizationJob(viewModel, personalAds).run()
                PolicyAcceptEmitterJob(viewModel).run()
            }
        }
        // Shows the policy text in the scroll view.
        binding?.buttonPrivacyPolicy?.setOnClickListener {
            // The flag is cleared before the refresh is launched, so that refresh already sees
            // enabled set to false.
            viewModel.mainRepository.enabled = false
            viewModel.scope.launch { PolicyStateRefreshJob(viewModel).run() }
        }
        binding?.checkBoxPersonalAds?.setOnCheckedChangeListener(PrivacyPolicyCheckListener(this, 0))
        binding?.checkBoxCancelPolicy?.setOnCheckedChangeListener(PrivacyPolicyCheckListener(this, 1))
    }
}
