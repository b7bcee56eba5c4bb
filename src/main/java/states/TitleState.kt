package states

/** The title a screen shows in the activity's toolbar. */
data class TitleState(val title: String)
