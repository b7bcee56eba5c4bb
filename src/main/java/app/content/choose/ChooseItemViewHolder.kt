/*
 * Holds a content-chooser row's view binding, whose root is the item view, together with the row's
 * adapter.
 */
package app.content.choose

import androidx.recyclerview.widget.RecyclerView
import flashlight.by.whistle.databinding.ItemChooseMusicBinding

internal class ChooseItemViewHolder(
    val adapter: ContentChooseAdapter,
    val binding: ItemChooseMusicBinding,
) : RecyclerView.ViewHolder(binding.root)
