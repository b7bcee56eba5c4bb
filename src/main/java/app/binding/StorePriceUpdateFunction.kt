/*
 * Passes the price from each PriceEvent on to setPrice on the store view model.
 */
package app.binding

import billing.PriceEvent
import flashlight.by.whistle.view.StoreFragment

class StorePriceUpdateFunction(
    private val receiver: StoreFragment
) : (PriceEvent) -> Unit {
    override fun invoke(event: PriceEvent) {
        receiver.storeViewModel.self.setPrice(event.price)
    }
}
