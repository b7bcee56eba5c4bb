/*
 * Supplies the view model store owner for the content choose fragment. Any index yields the
 * hosting activity, and requireActivity throws if the fragment is not attached.
 */
package app.content.choose

import androidx.lifecycle.ViewModelStoreOwner

import flashlight.by.whistle.view.content.ContentChooseFragment

import kotlin.jvm.internal.Lambda

internal class ChooseStoreProvider(
    private val fragment: ContentChooseFragment,
    private val index: Int,
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner =
        when (index) {
            0 -> fragment.requireActivity()
            else -> fragment.requireActivity()
        }
}
