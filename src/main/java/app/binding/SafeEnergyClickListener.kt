/*
 * Lets one listener class serve both safe-energy buttons; the kind chosen at construction decides
 * whether a click enables or disables safe energy.
 */
package app.binding

import android.view.View
import flashlight.by.whistle.view.GameFragment

/**
 * Click handler for the safe-energy buttons: kind 0 passes true, any other kind false.
 */
class SafeEnergyClickListener(val fragment: GameFragment, val kind: Int) :
    View.OnClickListener {
    /**
     * The kind is fixed at construction, so any kind other than 0 turns safe energy off.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.setSafeEnergy(true)

            else -> fragment.setSafeEnergy(false)
        }
    }
}
