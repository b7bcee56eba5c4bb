/*
 * Reacts to settings events for the content choose fragment held as the reference's receiver. It
 * takes the suspend-style signature but finishes at once and returns Unit. A close refreshes the
 * main view model. A result refreshes it and then dispatches a close event on the fragment's
 * command channel.
 */
package app.content.choose

import flashlight.by.whistle.view.content.ContentChooseFragment

import app.content.state.SettingsClosedEvent
import app.content.state.SettingsEvent
import app.content.state.SettingsResultEvent

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

internal class ChooseCommandHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags),
    (SettingsEvent, Continuation<Unit>) -> Any? {

    override fun invoke(event: SettingsEvent, continuation: Continuation<Unit>): Any? {
        val fragment = receiver as ContentChooseFragment
        if (event is SettingsClosedEvent) {
            fragment.mainViewModel.refresh()
        } else if (event is SettingsResultEvent) {
            fragment.mainViewModel.refresh()
            fragment.viewModel.commands.dispatch(SettingsClosedEvent)
        }
        return Unit
    }
}
