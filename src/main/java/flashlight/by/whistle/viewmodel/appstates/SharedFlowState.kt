/*
 * SettingsToggleEvent carries nothing; ContentSavedEvent carries the saved mode's key.
 * ShowAdsState stands apart and is not a SharedFlowState.
 */
package flashlight.by.whistle.viewmodel.appstates

/**
 * MainViewModel's events after a reward: the settings changed, a flash mode was saved.
 */
sealed class SharedFlowState

object SettingsToggleEvent : SharedFlowState()

data class ContentSavedEvent(val key: String) : SharedFlowState()

/** A screen asks the activity to show the rewarded ad for MainViewModel's pending request. */
object ShowAdsState
