package billing

/**
 * The VIP product's price from billing, posted to UiStateViewModel.uiState for the store and sale
 * screens.
 */
data class PriceEvent(val price: String)
