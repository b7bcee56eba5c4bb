/*
 * Shows the rating dialog without a frame, in the theme the stored preference gives, and turns
 * taps into calls on RatingViewModel, then renders whatever it emits. Dagger fills the fields in
 * onAttach; the view model is created lazily through the injected factory on first access. The
 * binding lives only between onCreateView and onDestroyView, and both flows are collected in the
 * view's lifecycle scope, so collection ends when the view goes.
 */
package flashlight.by.whistle.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.RatingDialogClickListener
import app.binding.RenderAdapter
import app.session.ThemePreferences
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import flashlight.by.whistle.databinding.DialogRatingBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rating.RatingEffect
import rating.RatingState
import rating.RatingViewModel

/**
 * The rating dialog: five stars, a review to send, close.
 */
class DialogRatingFragment : DialogFragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var themePreferences: ThemePreferences

    var binding: DialogRatingBinding? = null

    val ratingViewModel by viewModels<RatingViewModel> { viewModelFactory }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        // Injecting before anything else means the lateinit fields are set before later callbacks
        // read them; reading one earlier throws UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built in onCreateDialog; the theme resource
        // comes from the stored preference.
        setStyle(STYLE_NO_FRAME, themePreferences.getThemeMode())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogRatingBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        // Dropping the reference lets the destroyed view be collected while the fragment object
        // itself lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list order fixes the star count: the first view rates 1, animHole rates 3 and
        // animFor5Stars rates 5.
        binding?.let { binding ->
            listOf(binding.animDiamond, binding.animDialog, binding.animHole, binding.animDialogStar, binding.animFor5Stars)
                .forEachIndexed { index, star -> star.setOnClickListener { ratingViewModel.rate(index + 1) } }
            // The three listeners share one class and differ only in the int passed along with
            // this fragment.
            binding.imageViewClose.setOnClickListener(RatingDialogClickListener(this, 0))
            binding.thanksLayout.setOnClickListener(RatingDialogClickListener(this, 1))
            binding.buttonSend.setOnClickListener(RatingDialogClickListener(this, 2))
        }
        // flowWithLifecycle pauses collection below STARTED and resumes it after; launchIn ties
        // the job to the view's scope, which is cancelled at onDestroyView. The casts give each
        // adapter the function type onEach expects.
        ratingViewModel.stateFlow
            .flowWithLifecycle(lifecycle)
            .onEach(RenderAdapter(this, 1) as suspend (RatingState) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        ratingViewModel.effectFlow
            .flowWithLifecycle(lifecycle)
            .onEach(RenderAdapter(this, 0) as suspend (RatingEffect) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
