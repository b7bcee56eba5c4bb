/*
 * Relative layout that holds one ImageView, created in every constructor, which fills the parent,
 * sits centered and keeps its aspect ratio through adjustViewBounds. getMainImage exposes that
 * view, and destroy clears its drawable and detaches it.
 */
package app.ads.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

class MainImageLayout : RelativeLayout {
    /**
     * Assigned by initView in each constructor, so it is set before any other member runs.
     */
    private lateinit var imageView: ImageView

    internal constructor(context: Context) : super(context) {
        initView(context)
    }

    internal constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        initView(context)
    }

    internal constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        imageView = ImageView(context)
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(CENTER_IN_PARENT)
        imageView.layoutParams = params
        imageView.adjustViewBounds = true
        addView(imageView)
        requestLayout()
    }

    internal fun getMainImage(): ImageView = imageView

    fun destroy() {
        imageView.setImageDrawable(null)
        // After a first destroy the view has no parent, so a second call only clears the drawable
        // again.
        if (imageView.parent != null) {
            val parent = imageView.parent as ViewGroup
            parent.removeView(imageView)
        }
    }
}
