/*
 * Routes store button clicks to the store view model: index 0 starts a pack purchase, and any
 * other index requests an ad.
 */
package app.binding

import android.view.View
import flashlight.by.whistle.view.StoreFragment

class StoreClickListener(
    private val fragment: StoreFragment,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseIndex) {
            0 -> {
                fragment.storeViewModel.self.buyPack()
            }
            else -> {
                fragment.storeViewModel.self.viewAd()
            }
        }
    }
}
