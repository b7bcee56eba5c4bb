/*
 * Renders one page of a three-entry sale sequence: after the view is inflated, onViewCreated reads
 * the icon, title and text resources from the companion arrays at pageIndex. The caller must set
 * pageIndex before the view is created, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package app.sale.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import flashlight.by.whistle.R
import flashlight.by.whistle.databinding.FragmentSalePageBinding

class SalePageFragment : Fragment() {
    private var _binding: FragmentSalePageBinding? = null
    /**
     * Throws if read outside that window, since _binding is null before inflation and after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Must be 0, 1 or 2; any other value makes onViewCreated throw an index error.
     */
    var pageIndex: Int = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSalePageBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.run {
            iconImageView.setImageResource(icons[pageIndex])
            textInfo.setText(titles[pageIndex])
            textInfo2.setText(texts[pageIndex])
        }

    }

    companion object {
        val icons = intArrayOf(R.drawable.sale_icon_no_ads, R.drawable.sale_icon_key, R.drawable.sale_icon_theme)
        val titles = intArrayOf(R.string.new_new_sale_page0_title, R.string.new_new_sale_page1_title, R.string.new_new_sale_page2_title)
        val texts = intArrayOf(R.string.new_new_sale_page0_text, R.string.new_new_sale_page1_text, R.string.new_new_sale_page2_text)
    }
}
