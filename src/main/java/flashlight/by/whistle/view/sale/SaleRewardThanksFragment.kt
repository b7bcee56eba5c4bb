/*
 * Shows a frameless thank-you dialog with a single continue button. Its theme is read straight
 * from SharedPreferences, and an invalid stored value is repaired. Every dismissal increments
 * AdsViewModel.adsAllowed.
 */
package flashlight.by.whistle.view.sale

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.ads.AdsViewModel
import databinding.SaleRewardThanksBinding
import flashlight.by.whistle.R

class SaleRewardThanksFragment : DialogFragment() {

    private var binding: SaleRewardThanksBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireContext()

        val sharedPreferences =
            context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)

        val key = "THEME_PREFERENCES"
        val defaultTheme = R.style.LightTheme
        // A missing key returns LightTheme, which is valid, so nothing is written. A stored value
        // that is neither LightTheme nor DarkTheme is overwritten with LightTheme, so the next
        // read finds a valid theme.
        val theme = sharedPreferences.getInt(key, defaultTheme).let {
            when (it) {
                R.style.LightTheme, R.style.DarkTheme -> it
                else -> {
                    sharedPreferences.edit().putInt(key, defaultTheme).apply()
                    defaultTheme
                }
            }
        }

        setStyle(STYLE_NO_FRAME, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sale_reward_thanks, container, false)
        val btnContinue = view.findViewById<ConstraintLayout>(R.id.btn_continue)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_continue))
        val rootLayout = view as ConstraintLayout
        // The binding is cleared in onDestroyView, so it is non-null only while the view exists.
        binding = SaleRewardThanksBinding(rootLayout, btnContinue)
        return rootLayout
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        AdsViewModel.adsAllowed++
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The window background is set here, once the dialog and view exist. requireDialog throws
        // if the fragment is not shown as a dialog.
        requireDialog().window?.setBackgroundDrawableResource(R.color.ripple_accent)

        binding?.btnContinue?.also {
            // dismiss() also goes through onDismiss, so pressing continue increments the shared
            // counter.
            it.setOnClickListener { dismiss() }
        }
    }

}
