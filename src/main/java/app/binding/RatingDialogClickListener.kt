/*
 * Click handler for the rating dialog. Indexes 0 and 1 dismiss it, and any other index hides the
 * keyboard and submits the typed review to the dialog's view model.
 */
package app.binding

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import flashlight.by.whistle.view.DialogRatingFragment

class RatingDialogClickListener(
    private val dialog: DialogRatingFragment,
    private val caseIndex: Int
)
    : View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseIndex) {
            0 -> {
                // A failed dismiss is ignored, so the click just leaves the dialog open.
                try {
                    dialog.dismiss()
                } catch (e: IllegalStateException) {
                }
            }
            1 -> {
                try {
                    dialog.dismiss()
                } catch (e: IllegalStateException) {
                }
            }
            else -> {
                // Returns without sending when the dialog's view binding is gone.
                val binding = dialog.binding ?: return
                (dialog.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(dialog.view?.windowToken, 0)
                dialog.ratingViewModel.sendReview(binding.reviewInput.text.toString())
            }
        }
    }
}
