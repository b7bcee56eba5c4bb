/*
 * Hands out the StoreFragment's view model factory. Both branches return the same factory, so
 * caseIndex does not affect it.
 */
package app.binding

import androidx.lifecycle.ViewModelProvider
import flashlight.by.whistle.view.StoreFragment

class StoreFragmentFactoryLambda(
    private val fragment: StoreFragment,
    private val caseIndex: Int
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return when (caseIndex) {
            0 -> fragment.factory
            else -> fragment.factory
        }
    }
}
