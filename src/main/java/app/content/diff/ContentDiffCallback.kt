/*
 * Tells DiffUtil that rows with the same contentName are one item, and that a row is unchanged
 * only when every field matches.
 */
package app.content.diff

import androidx.recyclerview.widget.DiffUtil
import app.content.model.ChooseItemData

class ContentDiffCallback : DiffUtil.ItemCallback<ChooseItemData>() {

    override fun areItemsTheSame(oldItem: ChooseItemData, newItem: ChooseItemData): Boolean =
        oldItem.contentName == newItem.contentName

    override fun areContentsTheSame(oldItem: ChooseItemData, newItem: ChooseItemData): Boolean =
        oldItem == newItem
}
