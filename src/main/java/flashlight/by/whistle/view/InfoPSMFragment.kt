/*
 * Shows a tutorial screen whose four images each loop the tutor_safe_melody animation, logs a
 * screen event when the view is created, and returns to the previous destination when the next
 * button is tapped. Each loop restarts only while the navigation controller's current destination
 * is still infoPSMFragment, so the animations stop repeating after the user leaves.
 */
package flashlight.by.whistle.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.lifecycleScope
import app.binding.AnimationEndListener
import app.binding.BaseBindingFragment
import flashlight.by.whistle.R
import flashlight.by.whistle.databinding.FragmentTutorialSafeBinding
import kotlinx.coroutines.launch

class InfoPSMFragment : BaseBindingFragment<FragmentTutorialSafeBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTutorialSafeBinding =
        FragmentTutorialSafeBinding.inflate(inflater, container, false)

    fun animateView(view: View) {
        // A new Animation is loaded on each call, so every pass of a loop gets its own instance.
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.tutor_safe_melody)
        animation.setAnimationListener(
            AnimationEndListener(
                callback = {
                    if (findNavController().currentDestination?.id == R.id.infoPSMFragment)
                        animateView(view)
                }
            )
        )
        view.startAnimation(animation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch { analytics.logScreenEvent("SafeEnergy") }

        // Each image starts its own loop, so the four loops run independently of one another.
        binding?.whistle1?.let(::animateView)
        binding?.whistle2?.let(::animateView)
        binding?.phone1?.let(::animateView)
        binding?.phone2?.let(::animateView)

        binding?.btnNext?.setOnClickListener {
            findNavController().navigateUp()
        }
    }
}
