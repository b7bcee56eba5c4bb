/*
 * Sends settings item clicks by index to one of three actions: open the flashlight content
 * chooser, contact support, or open the store link through a VIEW intent. Only the store link
 * bumps the ads counter.
 */
package app.binding

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.AdsViewModel
import androidx.navigation.fragment.findNavController
import flashlight.by.whistle.R
import flashlight.by.whistle.view.SettingsFragment
import kotlinx.coroutines.launch

/** Click listener for the settings screen items */
class SettingsItemClickListener(
    val fragment: SettingsFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {

            0 -> {
                // The event coroutine is launched but not awaited, so navigation goes ahead at
                // once; the header is the localized flashlight label, while "FLASHLIGHT" is a
                // fixed content key.
                fragment.lifecycleScope.launch { SettingsButtonEventsCoroutine(fragment)() }
                val title = fragment.getString(R.string.settings_flashlight)
                fragment.findNavController().navigate(ActionSettingsFragmentToContentChooseFragment("FLASHLIGHT", title))
            }

            // Indices 1 and 2 run the same action.
            1 -> SettingsFragment.contactSupport(fragment)

            2 -> SettingsFragment.contactSupport(fragment)

            // Open the store link
            else -> {
                AdsViewModel.adsAllowed++
                val uri = Uri.parse(fragment.getString(R.string.google_console_link))
                // ACTION_VIEW with the parsed link lets whichever app handles that URI open it.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                fragment.startActivity(intent)
            }
        }
    }
}
