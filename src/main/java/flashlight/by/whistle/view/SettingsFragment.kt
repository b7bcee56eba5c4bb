/*
 * Builds the settings screen's binding by hand from fragment_settings, wires each row and switch
 * to its handler, and renders settingsViewModel state and sharedViewModel events while the
 * fragment is started. The theme row and theme switch share one path, which depends on whether the
 * lock icon is visible. If the lock icon is showing, that path hands a reward request to the
 * shared view model. Otherwise it flips the stored theme and recreates the activity. The safe
 * energy switch mirrors its checked value onto its scope view and passes that value to
 * savePsmState. Every onResume launches the screen event coroutine, publishes the toolbar title
 * and restarts the settings job.
 */
package flashlight.by.whistle.view

import app.content.ContentItem
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.binding.BaseBindingFragment
import app.binding.RenderAdapter
import app.binding.SettingsClickListener
import app.binding.SettingsScreenEventCoroutine
import app.binding.SettingsItemClickListener
import databinding.SettingsBinding
import flashlight.by.whistle.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ads.AdsViewModel
import app.session.ThemePreferenceStore
import flashlight.by.whistle.viewmodel.appstates.ShowAdsState
import app.flashlight.state.SettingsViewModel
import flashlight.by.whistle.viewmodel.appstates.SettingsState
import flashlight.by.whistle.viewmodel.appstates.SharedFlowState
import states.TitleState

/**
 * Settings screen. The rows go straight to their action; only the locked theme row first sets a
 * pending ad request on the shared view model and then signals ShowAdsState.
 */
class SettingsFragment : BaseBindingFragment<SettingsBinding>() {

    /**
     * Scoped to the activity through activityViewModels and created through factory, so every
     * fragment of the same activity that asks for it gets this instance.
     */
    val settingsViewModel by activityViewModels<SettingsViewModel> { factory }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SettingsBinding {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        // Required views are looked up in order; the first missing one is reported below
        var id = R.id.button_more_games
        run {
            val buttonMoreGames = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.button_privacy_policy
            // button_privacy_policy is only checked for presence and is not passed to
            // SettingsBinding; the privacy click is wired on text_privacy_policy instead.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.button_rate
            val buttonRate = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.button_safe_energy
            val buttonSafeEnergy = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.button_theme
            val buttonTheme = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.icon_lock_theme
            val iconLockTheme = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.panel_choose_flashlight
            val panelChooseFlashlight = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.switch_safe_energy
            val switchSafeEnergy = ViewBindings.findChildViewById<SwitchCompat>(view, id) ?: return@run
            id = R.id.switch_scope_safe_energy
            val scopeSafeEnergy = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.switch_scope_theme
            val scopeTheme = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.switch_theme
            val switchTheme = ViewBindings.findChildViewById<SwitchCompat>(view, id) ?: return@run
            id = R.id.text_app_version
            val textAppVersion = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_choose_flashlight2
            val textChooseFlashlight = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_privacy_policy
            val textPrivacyPolicy = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            // The arguments are positional and must follow SettingsBinding's constructor order.
            // The root must be a ScrollView, or the cast throws ClassCastException.
            return SettingsBinding(
                view as ScrollView,
                buttonMoreGames,
                buttonRate,
                buttonSafeEnergy,
                buttonTheme,
                iconLockTheme,
                panelChooseFlashlight,
                switchSafeEnergy,
                scopeSafeEnergy,
                scopeTheme,
                switchTheme,
                textAppVersion,
                textChooseFlashlight,
                textPrivacyPolicy
            )
        }
        // Reached only when a lookup returned null, with id still holding that view. For example,
        // if switch_theme is absent, the message names its entry in the package:type/name form
        // that getResourceName returns.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The label is the localized settings_version text followed by a fixed suffix, rebuilt on
        // every view creation.
        binding?.textAppVersion?.text = "${getString(R.string.settings_version)} 7.11.1f"
        binding?.panelChooseFlashlight?.setOnClickListener(SettingsItemClickListener(this, 0))
        binding?.buttonSafeEnergy?.setOnClickListener(SettingsClickListener(this, 0))
        binding?.switchSafeEnergy?.setOnClickListener(SettingsClickListener(this, 1))
        // This fires on programmatic changes too, so the flip in onSafeEnergyToggled also updates
        // switchScopeSafeEnergy's selected state.
        binding?.switchSafeEnergy?.setOnCheckedChangeListener { _, value ->
            binding?.switchScopeSafeEnergy?.isSelected = value
        }
        // The row and the switch run the same toggleTheme, so tapping either one has the same
        // effect.
        binding?.buttonTheme?.setOnClickListener {
            toggleTheme()
        }
        binding?.switchTheme?.setOnClickListener {
            toggleTheme()
        }
        binding?.buttonRate?.setOnClickListener {
            findNavController().navigate(R.id.dialogRatingFragment)
        }
        binding?.buttonMoreGames?.setOnClickListener(SettingsItemClickListener(this, 3))
        binding?.textPrivacyPolicy?.setOnClickListener {
            findNavController().navigate(R.id.privacyPolicyFragment)
        }
        // Collection pauses below STARTED and is cancelled with the view's lifecycle scope.
        // The lock icon follows premium; toggleTheme reads its visibility as the lock state.
        settingsViewModel.settingsState
            .flowWithLifecycle(lifecycle)
            .onEach(RenderAdapter(this, 6) as suspend (SettingsState) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The shared event stream is collected under the same lifecycle rules as the settings
        // state.
        sharedViewModel.eventStream
            .flowWithLifecycle(lifecycle)
            .onEach(RenderAdapter(this, 7) as suspend (SharedFlowState) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Increments AdsViewModel.adsAllowed on every call, then optionally inverts the switch and
     * saves. Example: the switch is unchecked and flipSwitch is true, so it becomes checked, the
     * scope view becomes selected and true is saved. With flipSwitch false, the current value is
     * saved unchanged. With no binding, nothing is flipped or saved.
     */
    fun onSafeEnergyToggled(flipSwitch: Boolean) {
        AdsViewModel.adsAllowed++
        val binding = binding
        if (binding != null && flipSwitch) {
            binding.switchSafeEnergy.isChecked = !binding.switchSafeEnergy.isChecked
        }
        saveSafeEnergy()
    }

    private fun toggleTheme() {
        // With no binding, the lock state cannot be read, so the tap is ignored.
        val binding = binding ?: return
        if (binding.iconLockTheme.visibility == View.VISIBLE) {
            // The request is stored before ShowAdsState is emitted, so whatever reacts to that
            // state already finds rewardRequest set. tryEmit does not suspend, which lets this run
            // directly in the click listener.
            sharedViewModel.rewardRequest = ContentItem("THEMES", "THEMES", 7)
            sharedViewModel.rewardState.tryEmit(ShowAdsState)
        } else {
            val viewModel = adsViewModel
            val themePreferences = viewModel.themePreferences as ThemePreferenceStore
            // Example: if DarkTheme is stored, LightTheme is written. Any other stored value,
            // LightTheme included, leads to DarkTheme.
            val theme = if (themePreferences.getThemeMode() == R.style.DarkTheme) R.style.LightTheme else R.style.DarkTheme
            themePreferences.sharedPreferences.edit().putInt("THEME_PREFERENCES", theme).apply()
            // onThemeSwitched runs in the view model's scope, not this fragment's view scope,
            // which recreate tears down right after.
            viewModel.viewModelScope.launch {
                viewModel.onThemeSwitched()
            }
            // Recreated after the preference edit, so the recreated UI sees the new theme value.
            requireActivity().recreate()
        }
    }

    override fun onResume() {
        super.onResume()
        // Launched in the fragment's lifecycleScope, not the view's, and started anew on each
        // resume.
        lifecycleScope.launch { SettingsScreenEventCoroutine(this@SettingsFragment)() }
        adsViewModel.toolbarTitle.tryEmit(TitleState(getString(R.string.settings)))
        // Called on every resume, so returning to this screen restarts the settings job.
        settingsViewModel.restartSettingsJob()
    }

    /**
     * Reads isChecked on the calling thread before launching, so the saved value is the one at
     * call time even if the switch changes before the coroutine runs. With no binding, nothing is
     * saved.
     */
    fun saveSafeEnergy() {
        binding?.switchSafeEnergy?.let {
            val viewModel = settingsViewModel
            val checked = it.isChecked
            viewModel.viewModelScope.launch {
                viewModel.savePsmState(checked)
            }
        }
    }

    companion object {
        /** Opens a mail to the app's support with the app's name as subject. */
        fun contactSupport(fragment: SettingsFragment) {
            // ACTION_SENDTO with a bare mailto: URI limits handlers to mail apps and leaves the
            // recipient empty for the user to fill.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name))
            fragment.startActivity(intent)
        }
    }
}
