/*
 * The page count follows SalePageFragment.icons, so adding an icon adds a page; each page is a new
 * SalePageFragment given its index before the pager receives it.
 */
package sale

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.sale.ui.SalePageFragment

/**
 * The three pages of the VIP offer: no ads, all flash modes, dark theme.
 */
class SaleVipPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = SalePageFragment.icons.size

    override fun createFragment(position: Int): Fragment =
        SalePageFragment().apply { pageIndex = position }
}
