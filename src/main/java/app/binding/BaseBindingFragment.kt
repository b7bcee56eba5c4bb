/*
 * Base fragment that gets its dependencies from Dagger, inflates a view binding that each subclass
 * supplies and blocks the system back press. Injection in onAttach fills factory, which both
 * activity-scoped view models read when first used, so those view models must not be touched
 * before attach. The binding exists only between onCreateView and onDestroyView. The back callback
 * is created on attach, registered for each view lifecycle and dropped on detach.
 */
package app.binding

import app.analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.ads.AdsViewModel
import app.ads.MainViewModel

abstract class BaseBindingFragment<Binding : ViewBinding> : Fragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: Analytics

    /**
     * Null before onCreateView and after onDestroyView, so subclasses must check it in callbacks
     * that can outlive the view.
     */
    var binding: Binding? = null

    val adsViewModel by activityViewModels<AdsViewModel> { factory }
    val sharedViewModel by activityViewModels<MainViewModel> { factory }

    private var backPressedCallback: OnBackPressedCallback? = null

    final override fun androidInjector(): DispatchingAndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        // Injection comes first so that factory and analytics are set before anything later in the
        // lifecycle reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Consumes the back press.
            }
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createBinding(inflater, container).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    final override fun onDetach() {
        backPressedCallback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (backPressedCallback != null) {
            // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed
            // and added again for the next view.
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                backPressedCallback!!
            )
        }
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Binding
}
