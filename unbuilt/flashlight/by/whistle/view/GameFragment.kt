package flashlight.by.whistle.view

import analytics.Analytica
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import dialogs.showDialog
import events.AnalyticEvent
import flashlight.by.whistle.R
import flashlight.by.whistle.databinding.FragmentGameBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tracking.ScreenTracker
import viewmodel.GameViewModel

/**
 * Screen with the safe-energy switch and camera-permission flow. GameViewModel is scoped to the
 * activity, so other fragments of that activity share the same instance.
 */
class GameFragment : BaseFragment<FragmentGameBinding>() {

    /**
     * Set just before the system permission request is shown. It is kept only in memory, so a new
     * fragment instance starts again from the first-time dialog.
     */
    var permissionDeniedBefore = false
    var safeEnergyChecked = false

    val viewModel: GameViewModel by activityViewModels()
    var autoRefresh = true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentGameBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        analytica.screenEvents.post(AnalyticEvent.Game)
    }

    override fun onResume() {
        super.onResume()
        (tracker as ScreenTracker).currentScreen = "Game"
        analytica.screenEvents.post(
            AnalyticEvent.MainScreen(
                getString(R.string.app_name).uppercase()
            )
        )
        // Config is reloaded on every resume, not only when the view is first created.
        viewModel.refreshConfig()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            setAppStateListener()
            setServiceListener()
            service
                .flowWithLifecycle(lifecycle)
                .onEach {
                    // The switch is disabled once it is checked. It is enabled again only when the
                    // latest service entry is inactive or the initial check emits true.
                    // jumpDrawablesToCurrentState skips the toggle animation.
                    if (it.lastOrNull()?.active == false) {
                        binding?.switchSafeEnergy?.apply {
                            isEnabled = true
                            jumpDrawablesToCurrentState()
                        }
                    }
                    syncSafeEnergyState()
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
            onSafeEnergyInitChecked
                .flowWithLifecycle(lifecycle)
                .onEach {
                    // Both branches end with true. A false value first saves the current switch
                    // state.
                    safeEnergyChecked = if (!it) {
                        syncSafeEnergyState()
                        true
                    } else {
                        binding?.switchSafeEnergy?.isEnabled = true
                        true
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        binding?.buttonSafeEnergy?.setOnClickListener { setSafeEnergy(true) }

        // The click listener fires only on user taps, after the switch has already toggled itself,
        // so no manual flip is needed.
        binding?.switchSafeEnergy?.setOnClickListener { setSafeEnergy(false) }

        // Also fires when setSafeEnergy flips the switch in code. Checking the switch locks it
        // until it is enabled again from the flows above.
        binding?.switchSafeEnergy?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding?.switchSafeEnergy?.isEnabled = false
            }
        }

        binding?.buttonChangeFlashlight?.setOnClickListener {
            viewModel.saveTimeInput()
            viewModel.stopAutoDiscoAndWhistle()
            checkCameraPermission()
        }

        binding?.buttonService?.setOnClickListener { checkCameraPermission() }
    }

    fun syncSafeEnergyState() {
        binding?.apply {
            viewModel.setSafeEnergyModeToSharedPreferences(switchSafeEnergy.isChecked)
            if (!switchSafeEnergy.isChecked) analytica.powerEvents.post(AnalyticEvent.CancelPowerSaverMode)
        }
    }

    /**
     * The button passes true, and the switch is flipped here. Either way, the switch state is
     * saved before the refresh check.
     */
    fun setSafeEnergy(isChecked: Boolean) {
        Analytica.clickCount++
        if (isChecked)
            binding?.switchSafeEnergy?.let { it.isChecked = !it.isChecked }
        syncSafeEnergyState()
        lifecycleScope.launch {
            // The switch is disabled only right after it became checked. So the config is
            // refreshed only when safe energy was just turned on.
            if (binding?.switchSafeEnergy?.isEnabled == false) {
                autoRefresh = false
                viewModel.refreshConfig()
            }
        }
    }

    fun checkCameraPermission() {
        activity?.let { activity ->
            val onRequestPermission = {
                permissionDeniedBefore = true
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 0)
            }

            val onCameraPermissionAllowed = {
                viewModel.trySetNewFlash(isForceNeeded = true)
            }

            when {
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED ->
                    onCameraPermissionAllowed()
                // True after an earlier denial when the system will still show the request.
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) ->
                    activity.showDialog(
                        R.drawable.ic_flashlight_phone,
                        R.string.permission_camera_info,
                        false,
                        true
                    ) { onRequestPermission() }
                else -> {
                    // Without rationale, the permission was either never requested or can no
                    // longer be requested. The flag picks the first-time dialog or the dialog that
                    // opens app settings.
                    if (!permissionDeniedBefore)
                        activity.showDialog(
                            R.drawable.ic_flashlight_phone,
                            R.string.permission_camera_new,
                            false,
                            true
                        ) { onRequestPermission() }
                    else activity.showDialog(
                        R.drawable.ic_flashlight_phone,
                        R.string.permission_camera_last,
                        false,
                        true
                    ) {
                        // the permission can only be granted from the app's system settings now
                        activity.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.packageName, null)
                            )
                        )
                    }
                }
            }
        }
    }
}
