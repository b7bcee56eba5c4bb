package flashlight.by.whistle.viewmodel.appstates

/** Start the VIP purchase: posted to UiStateViewModel.events, the billing activity buys. */
object BuyVipState
