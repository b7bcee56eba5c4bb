/*
 * Passes a switch toggle to a fragment method chosen by index; only the event is forwarded, not
 * the new checked value.
 */
package app.binding

import android.widget.CompoundButton
import flashlight.by.whistle.view.GameFragment
import flashlight.by.whistle.view.SettingsFragment

/** Checked-change listener shared by the game and settings screens */
class CheckedChangeListener(
    val owner: BaseBindingFragment<*>,
    val index: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Index 0 needs owner to be a GameFragment and any other index a SettingsFragment; a
        // mismatch throws ClassCastException.
        when (index) {
            0 -> (owner as GameFragment).syncSafeEnergyState()
            else -> (owner as SettingsFragment).saveSafeEnergy()
        }
    }
}
