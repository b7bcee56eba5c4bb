/*
 * Immutable snapshot of the store screen: the price text, whether the price is still loading, and
 * the purchase and ad-free flags. Equality is still the generated one, which compares all four
 * fields.
 */
package store

data class StoreState(
    val price: String,
    val isShowLoadingPrice: Boolean,
    val isPurchaseHasBeenMade: Boolean,
    val isAdHasBeenViewed: Boolean
) {
    // Hashing and printing follow the order isShowLoadingPrice, price, isPurchaseHasBeenMade, isAdHasBeenViewed
    override fun hashCode(): Int =
        ((isShowLoadingPrice.hashCode() * 31 + price.hashCode()) * 31 + isPurchaseHasBeenMade.hashCode()) * 31 +
            isAdHasBeenViewed.hashCode()

    override fun toString(): String =
        "StoreState(isShowLoadingPrice=$isShowLoadingPrice, price=$price, isPurchaseHasBeenMade=$isPurchaseHasBeenMade, isAdHasBeenViewed=$isAdHasBeenViewed)"
}
