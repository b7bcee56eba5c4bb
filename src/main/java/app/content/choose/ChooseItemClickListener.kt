/*
 * Forwards a tap on one row of the choose list to the adapter's item callback, passing that row's
 * data and its bound position.
 */
package app.content.choose

import android.view.View

import app.content.model.ChooseItemData

internal class ChooseItemClickListener(
    private val adapter: ContentChooseAdapter,
    private val contentData: ChooseItemData,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onItemClick(contentData, position)
    }
}
