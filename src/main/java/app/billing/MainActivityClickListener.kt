/*
 * Dispatches clicks on the main activity's views by the action given at construction. The
 * back-stack branch turns the previous destination id into a short screen name for the ads view
 * model. The store branch hands BuyVipState to the observer that BillingActivity registers in
 * onCreate, and that observer starts the purchase flow.
 */
package app.billing

import android.view.View
import flashlight.by.whistle.R
import flashlight.by.whistle.view.activity.MainActivity
import flashlight.by.whistle.viewmodel.appstates.BuyVipState

/**
 * One listener class serves several views, chosen by action: 0 opens the tutorial, 1 records the
 * previous screen name, and any other value passes BuyVipState to the store events.
 */
class MainActivityClickListener(val activity: MainActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {

        when(action) {

            0 -> {
                activity.prepareTutorial()
                // With no navController, nothing navigates and no error is raised.
                activity.navController?.navigate(R.id.tutorialMainFragment, null)
            }
            1 -> {
                // Null when the current destination is the first on the back stack, which gives a
                // null screen name.
                val previousEntry = activity.navController?.previousBackStackEntry

                val previousFragmentIdName = if (previousEntry != null) {
                    // fails when the mapping has not been injected
                    activity.screenNameMapping
                    // Any destination not listed here also gives null.
                    when (previousEntry.destination.id) {
                        R.id.fragmentSplash -> {
                            "Splash"
                        }
                        R.id.saleVipFragmentFirst -> {
                            "Sale"
                        }
                        R.id.gameFragment -> {
                            "Game"
                        }
                        R.id.settingsFragment -> {
                            "Settings"
                        }
                        R.id.storeFragment -> {
                            "Store"
                        }
                        R.id.privacyPolicyFragment -> {
                            "Policy"
                        }
                        R.id.contentChooseFragment -> {
                            "Flash"
                        }
                        else -> null
                    }
                } else {
                    null
                }

                activity.getAdViewModel().setPreviousScreen(previousFragmentIdName)

            }
            else -> {
                // Set directly rather than posted, so BillingActivity's observer runs during this
                // main-thread click while the activity is active.
                activity.billingViewModel.events.value = BuyVipState
            }
        }

    }
}
