/*
 * Navigation action from the settings screen to the content chooser, carrying two string
 * arguments.
 */
package app.binding

import android.os.Bundle
import androidx.navigation.NavDirections
import flashlight.by.whistle.R

data class ActionSettingsFragmentToContentChooseFragment(
    val contentName: String,
    val itemNameHeader: String,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_settingsFragment_to_contentChooseFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("contentName", contentName)
            putString("itemNameHeader", itemNameHeader)
        }
}
