package flashlight.by.whistle.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ads.AdsViewModel
import app.binding.AccessAnalyticsFunction
import app.binding.BaseBindingFragment
import app.binding.CheckedChangeListener
import app.binding.GameButtonClickListener
import app.binding.SafeEnergyClickListener
import app.binding.MicPermissionLambda
import app.binding.RenderAdapter
import app.binding.ToggleEnergyCountCoroutine
import app.flashlight.state.SettingsViewModel
import dialogs.PermissionDialog
import flashlight.by.whistle.R
import flashlight.by.whistle.databinding.FragmentGameBinding
import flashlight.by.whistle.viewmodel.appstates.SettingsState
import flashlight.by.whistle.viewmodel.appstates.SettingsStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import permissions.OpenAppSettingsAction
import permissions.RequestPermissionAction

/**
 * Screen with the main (detector) button, the safe-energy switch and the camera-permission flow.
 * SettingsViewModel is scoped to the activity, so other fragments of that activity share the same
 * instance.
 */
class GameFragment : BaseBindingFragment<FragmentGameBinding>() {

    /**
     * Set just before the system permission request is shown, and copied from the stored state
     * on each render.
     */
    var cameraAcceptShown = false
    var microphoneAcceptShown = false

    val viewModel: SettingsViewModel by activityViewModels { factory }
    var serviceStarted = true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGameBinding =
        FragmentGameBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { analytics.logScreenEvent("Game") }
        // Config is reloaded on every resume, not only when the view is first created.
        viewModel.restartSettingsJob()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWatchData()

        binding?.buttonSafeEnergy?.setOnClickListener(SafeEnergyClickListener(this, 0))

        // The click listener fires only on user taps, after the switch has already toggled itself,
        // so no manual flip is needed.
        binding?.switchSafeEnergy?.setOnClickListener(SafeEnergyClickListener(this, 1))

        // Also fires when setSafeEnergy or the rendered state flips the switch in code, so every
        // change is saved.
        binding?.switchSafeEnergy?.setOnCheckedChangeListener(CheckedChangeListener(this, 0))

        binding?.buttonChangeFlashlight?.setOnClickListener {
            checkCameraPermission { GameButtonClickListener(this, 0).onClick(it) }
        }

        binding?.buttonService?.setOnClickListener(GameButtonClickListener(this, 1))
    }

    /** Renders the shared settings state and reacts to its one-off events while the view lives. */
    @Suppress("UNCHECKED_CAST")
    fun setupWatchData() {
        viewModel.settingsState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(RenderAdapter(this, 2) as suspend (SettingsState) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.settingsEvents
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(RenderAdapter(this, 3) as suspend (SettingsStateFlow) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** Runs the microphone (and notification) permission flow, then starts the detector. */
    fun turnOn() {
        MicPermissionLambda(this, 2)()
    }

    fun syncSafeEnergyState() {
        binding?.apply {
            val checked = switchSafeEnergy.isChecked
            viewModel.scope.launch { viewModel.savePsmState(checked) }
        }
    }

    /**
     * The button passes true, and the switch is flipped here. Either way, the checked-change
     * listener saves the switch state.
     */
    fun setSafeEnergy(isChecked: Boolean) {
        AdsViewModel.adsAllowed++
        if (isChecked)
            binding?.switchSafeEnergy?.let { it.isChecked = !it.isChecked }
        lifecycleScope.launch(block = ToggleEnergyCountCoroutine(this))
    }

    fun checkCameraPermission(onCameraPermissionAllowed: () -> Unit = {}) {
        activity?.let { activity ->
            val onRequestPermission = RequestPermissionAction(AccessAnalyticsFunction(this, 0), activity, 0)

            when {
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED ->
                    onCameraPermissionAllowed()
                // True after an earlier denial when the system will still show the request.
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) ->
                    PermissionDialog.permission(
                        activity,
                        R.drawable.ic_flashlight_phone,
                        R.string.permission_camera_info,
                        false,
                        true,
                        onRequestPermission
                    )
                else -> {
                    // Without rationale, the permission was either never requested or can no
                    // longer be requested. The flag picks the first-time dialog or the dialog that
                    // opens app settings.
                    if (!cameraAcceptShown)
                        PermissionDialog.permission(
                            activity,
                            R.drawable.ic_flashlight_phone,
                            R.string.permission_camera_new,
                            false,
                            true
                        ) {
                            cameraAcceptShown = true
                            onRequestPermission()
                        }
                    // the permission can only be granted from the app's system settings now
                    else PermissionDialog.permission(
                        activity,
                        R.drawable.ic_flashlight_phone,
                        R.string.permission_camera_last,
                        false,
                        true,
                        OpenAppSettingsAction(activity, 0)
                    )
                }
            }
        }
    }
}
