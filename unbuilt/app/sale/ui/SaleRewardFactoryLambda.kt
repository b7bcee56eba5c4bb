package app.sale.ui

import flashlight.by.whistle.view.sale.SaleRewardFragment

// Every index yields the same view-model factory of the fragment.
class SaleRewardFactoryLambda(private val fragment: SaleRewardFragment, private val index: Int) :
    () -> Any {
    /**
     * The factory is read from the fragment on each call, not cached.
     */
    override fun invoke(): Any = fragment.factory
}
