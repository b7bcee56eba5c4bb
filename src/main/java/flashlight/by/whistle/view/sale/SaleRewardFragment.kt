/*
 * Shows a frameless, themed dialog offering a reward, backed by three view models shared with the
 * host activity. Dagger injection in onAttach supplies the factory and theme source, which
 * onCreate and the lazy view-model delegates need. onCreateView checks that the layout has every
 * required view, then wraps them in SaleRewardBinding. onViewCreated passes each settings state
 * and each reward event to a new SaleRewardStateObserver and gives each button its own
 * SaleRewardClickListener. Every dismissal increments the shared AdsViewModel.adsAllowed counter.
 */
package flashlight.by.whistle.view.sale

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ads.AdsViewModel
import app.ads.MainViewModel
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import databinding.SaleRewardBinding
import flashlight.by.whistle.R
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.sale.ui.SaleRewardClickListener
import app.sale.ui.SaleRewardStateObserver
import app.session.ThemePreferences
import app.flashlight.state.SettingsViewModel

class SaleRewardFragment : DialogFragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var themePreferences: ThemePreferences

    var binding: SaleRewardBinding? = null

    /**
     * Each delegate is lazy and scoped to the activity, so the factory lambda runs only on first
     * access, after injection. Other fragments of the same activity get the same instances.
     */
    val rewardViewModel = activityViewModels<MainViewModel> { viewModelFactory }
    val settingsViewModel = activityViewModels<SettingsViewModel> { viewModelFactory }
    val purchaseViewModel = activityViewModels<AdsViewModel> { viewModelFactory }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        // Injection runs before super so that themePreferences and viewModelFactory are set before
        // onCreate or any view-model access reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, themePreferences.getThemeMode())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sale_reward, container, false)
        val rootLayout = view as ConstraintLayout
        val btnBuy = view.findViewById<ConstraintLayout>(R.id.btn_buy)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_buy))
        val btnNo = view.findViewById<AppCompatTextView>(R.id.btn_no)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_no))
        // This view is only checked for presence and is not kept in the binding. A missing ID
        // still throws.
        view.findViewById<ImageView>(R.id.image_view6)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.image_view6))
        val txtWatchCount = view.findViewById<AppCompatTextView>(R.id.txt_watch_count)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_watch_count))
        binding = SaleRewardBinding(rootLayout, btnBuy, btnNo, txtWatchCount)

        // requireDialog throws IllegalStateException if this fragment is not being shown as a
        // dialog.
        requireDialog().window?.setBackgroundDrawableResource(R.color.half_black)
        return rootLayout
    }

    override fun onDestroyView() {
        // Clearing the binding drops the view references once the view is gone. Later accesses use
        // ?. and do nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The counter is bumped on every dismissal, however the dialog was closed.
        AdsViewModel.adsAllowed++
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // flowWithLifecycle uses the fragment lifecycle, so values are collected only while the
        // fragment is at least STARTED. The coroutine runs in the view's scope, so it is cancelled
        // when the view is destroyed.
        settingsViewModel.value.settingsState.flowWithLifecycle(lifecycle)
            .onEach { SaleRewardStateObserver(this, 0)(it, null) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The integer argument tells the shared listener class which button it serves: 0 for btnNo
        // and 1 for btnBuy.
        binding?.btnNo?.setOnClickListener(SaleRewardClickListener(this, 0))

        binding?.btnBuy?.also {
            it.setOnClickListener(SaleRewardClickListener(this, 1))
        }

        rewardViewModel.value.eventStream.flowWithLifecycle(lifecycle)
            .onEach { SaleRewardStateObserver(this, 1)(it, null) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

}
