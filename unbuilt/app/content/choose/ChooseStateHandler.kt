/*
 * Applies choose states to the content choose fragment held as the reference's receiver. A
 * chosen-item state records the item as the view model's selected content and posts an item-chosen
 * action. A list state hands the items to the recycler's adapter and notifies the settings view
 * model.
 */
package app.content.choose

import flashlight.by.whistle.view.content.ContentChooseFragment

import app.content.state.ChooseItemState
import app.content.state.ChooseListState
import app.content.state.ChooseState
import app.content.state.ItemChosenEvent

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ChooseStateHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    (ChooseState) -> Unit {

    override fun invoke(state: ChooseState) {
        val fragment = receiver as ContentChooseFragment
        when (state) {
            is ChooseItemState -> {
                val viewModel = fragment.viewModel
                // The selection is stored before the post, so it is already set when the action is
                // handled.
                viewModel.selectedContent = state.content
                viewModel.actions.post(ItemChosenEvent)
            }
            is ChooseListState -> {
                (fragment.binding?.recyclerView?.adapter as ContentChooseAdapter).submitList(state.items)
                fragment.settingsViewModel.onListUpdated()
            }
        }
    }
}
