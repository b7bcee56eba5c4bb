/*
 * Builds each tutorial page in code: a centred AppCompatTextView showing the string resource given
 * to the constructor, at 18 sp because setTextSize takes sp, wrapped in a ViewBinding whose root
 * is that view. Subclasses only pass other strings.
 */
package pages

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import app.binding.BaseBindingFragment
import flashlight.by.whistle.R

/**
 * A tutorial page: one line of text. The first page tells how a whistle turns the torch on.
 */
open class PlainPageFragment(private val text: Int = R.string.tutor_page_plain) : BaseBindingFragment<ViewBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = AppCompatTextView(inflater.context).apply {
            // The qualified this reads the fragment's text resource id, not the TextView's own
            // text property.
            setText(this@PlainPageFragment.text)
            gravity = Gravity.CENTER
            textSize = 18f
        }
        return ViewBinding { view }
    }
}
