/*
 * Everything the rating dialog draws: five star colours as ARGB ints and three flags, all replaced
 * together.
 */
package rating

/**
 * The rating dialog: the five stars' tints, the review part shown (transition end), the thanks
 * shown, the close button off.
 */
data class RatingState(
    val diamondTint: Int,
    val dialogTint: Int,
    val holeTint: Int,
    val dialogStarTint: Int,
    val for5StarsTint: Int,
    val isTransitionEnd: Boolean,
    val isThanksShown: Boolean,
    val isCloseDisabled: Boolean,
)

/**
 * One-off rating events, sent once and not kept as state.
 */
sealed class RatingEffect

/** Five stars: the dialog opens the app's store page. */
object OpenPlayStore : RatingEffect()
