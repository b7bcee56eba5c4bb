/*
 * Inflates the splash layout and checks that its image and progress bar exist. The binding keeps
 * only the ConstraintLayout root. Once the view is created, the fragment sets the analytics screen
 * name to Splash.
 */
package flashlight.by.whistle.view

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.BaseBindingFragment
import databinding.SplashBinding
import flashlight.by.whistle.R

class SplashFragment : BaseBindingFragment<SplashBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SplashBinding {
        val inflatedView = inflater.inflate(
            R.layout.fragment_splash, container, false
        )
        // Required views are looked up in order; the first missing one is reported below
        var id = R.id.image_view
        run {
            // image_view and progress_bar are only checked for presence; neither is stored in
            // SplashBinding.
            ViewBindings.findChildViewById<ImageView>(inflatedView, id) ?: return@run
            id = R.id.progress_bar
            ViewBindings.findChildViewById<ProgressBar>(inflatedView, id) ?: return@run
            return SplashBinding(inflatedView as ConstraintLayout)
        }
        val resourceName = inflatedView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        (analytics as AnalyticsTracker).screenName = "Splash"
    }
}
