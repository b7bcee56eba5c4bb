package flashlight.by.whistle.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import consent.ConsentHelper
import flashlight.by.whistle.databinding.FragmentPolicyBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import policy.PolicyViewModel
import tracking.ScreenTracker

class PrivacyPolicyFragment : BaseFragment<FragmentPolicyBinding>() {

    val viewModel: PolicyViewModel by viewModels()

    var consentHelper: ConsentHelper? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentPolicyBinding.inflate(inflater, container, false)

    /**
     * The observer job runs in delegate.scope, not the view's lifecycle scope, so it is cancelled
     * here. onViewCreated starts a new one.
     */
    override fun onStop() {
        viewModel.delegate.state.job.cancel(null)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val delegate = viewModel.delegate
        (delegate.tracker as ScreenTracker).currentScreen = "Policy"
        delegate.scope.launch { delegate.loadConsentInfo() }
        val job = delegate.scope.launch { delegate.observeConsentState() }
        // The job is stored so onStop can cancel it.
        delegate.state.job = job
        viewModel.onCurrentPlugChanged
            .flowWithLifecycle(lifecycle)
            .onEach { binding?.gdprButton?.visibility = if (it) View.VISIBLE else View.GONE }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.onConsentMustBeShowed
            .flowWithLifecycle(lifecycle)
            .onEach {
                if (it) {
                    // A new helper replaces the old one each time the flow emits true.
                    consentHelper = ConsentHelper(
                        act = requireActivity(),
                        onGdprChecked = { isChecked -> binding?.checkBoxPersonalAds?.isChecked = !isChecked },
                        onGdprChangeState = { viewModel.delegate.setStateCheckedPersonalAds(true) }
                    )
                    consentHelper?.startRequestGDPRParameters()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        binding?.gdprButton?.setOnClickListener {
            viewModel.delegate.showConsent()
        }
        binding?.buttonAccept?.setOnClickListener {
            viewModel.delegate.giveNextStage(it.context)
        }
        binding?.buttonPrivacyPolicy?.setOnClickListener {
            viewModel.delegate.openPrivacyPolicy(it.context)
        }
        // Runs only for user taps. The checked-change listener below also catches changes made in
        // code.
        binding?.checkBoxPersonalAds?.setOnClickListener {
            viewModel.delegate.setStateCheckedPersonalAds()
        }
        binding?.checkBoxPersonalAds?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onPersonalAdsChecked(isChecked)
        }
        binding?.checkBoxCancelPolicy?.setOnClickListener {
            viewModel.delegate.setStateCheckedPersonalAds(isChecked = true)
        }
        binding?.checkBoxCancelPolicy?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onCancelPolicyChecked(isChecked)
        }
    }
}
