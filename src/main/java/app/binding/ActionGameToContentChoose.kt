/*
 * Navigation action from the game screen to the content chooser that carries two strings as Bundle
 * arguments. Value equality over both strings makes two directions with the same arguments compare
 * and hash alike.
 */
package app.binding

import android.os.Bundle
import androidx.navigation.NavDirections
import flashlight.by.whistle.R

class ActionGameToContentChoose(val contentName: String, val itemNameHeader: String) : NavDirections {

    override val actionId: Int
        get() = R.id.action_gameFragment_to_contentChooseFragment

    override val arguments: Bundle
        get() {
            // A fresh Bundle is built on every read, so callers never share one instance.
            val result = Bundle()
            result.putString("contentName", contentName)
            result.putString("itemNameHeader", itemNameHeader)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ActionGameToContentChoose) return false

        if (contentName != other.contentName) return false
        if (itemNameHeader != other.itemNameHeader) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combine: with field hashes a and b the result is 31*a + b,
        // which matches equals comparing the same two fields.
        var result = contentName.hashCode()
        result = 31 * result + itemNameHeader.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionGameFragmentToContentChooseFragment(contentName=$contentName," +
                " itemNameHeader=$itemNameHeader)"
    }
}
