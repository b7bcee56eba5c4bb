/*
 * Handles a chosen list item for the content choose fragment held as the reference's receiver. It
 * counts the choice toward ad allowance. Unless the item shows the ad-block status icon, it saves
 * the position under the current content name and reloads states. It always publishes the item to
 * the shared view model.
 */
package app.content.choose

import android.util.TypedValue

import flashlight.by.whistle.R
import flashlight.by.whistle.view.content.ContentChooseFragment

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import app.content.model.ChooseItemData
import app.ads.AdsViewModel

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ChooseItemHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    (ChooseItemData, Int) -> Any? {

    override fun invoke(data: ChooseItemData, position: Int) {
        val fragment = receiver as ContentChooseFragment
        AdsViewModel.adsAllowed++
        // Items whose status icon is the theme's ad-block icon don't store the chosen position
        val value = TypedValue()
        fragment.context?.theme?.resolveAttribute(R.attr.icBlockAds, value, true)
        val resourceId = value.resourceId
        if (data.status != resourceId) {
            // Saving and reloading run in the fragment's lifecycle scope, so they are cancelled
            // with it, and the selection below is published without waiting for them.
            fragment.lifecycleScope.launch {
                fragment.repository.savePosition(fragment.repository.contentName, position)
                fragment.viewModel.loadStates()
            }
        }
        fragment.sharedViewModel.selectContent(data)
    }
}
