/*
 * Binds the choose list's items to rows inflated from the item layout, showing the optional icon
 * and status image only when present, and wires each row's click to the item callback. Contents
 * arrive through submitList and are diffed by the content diff callback.
 */
package app.content.choose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import app.content.diff.ContentDiffCallback
import app.content.model.ChooseItemData

import flashlight.by.whistle.databinding.ItemChooseMusicBinding

internal class ContentChooseAdapter(onItemClick: ChooseItemHandler) :
    ListAdapter<ChooseItemData, ChooseItemViewHolder>(ContentDiffCallback()) {

    /**
     * Exposes the handler as a plain (data, position) function, which the row click listener
     * calls.
     */
    val onItemClick: (ChooseItemData, Int) -> Any? = onItemClick

    override fun getItemCount() = currentList.size

    override fun onBindViewHolder(holder: ChooseItemViewHolder, position: Int) {
        val data = getItem(position)
        val binding = holder.binding
        data.icon?.let { icon ->
            binding.iconImageView.visibility = View.VISIBLE
            binding.iconImageView.setImageResource(icon)
        } ?: run { binding.iconImageView.visibility = View.GONE }
        binding.itemNameTextView.text = data.name
        val status = data.status
        // Rows are recycled, so each branch sets visibility both ways to clear an earlier item's
        // icon or status.
        if (status == null) {
            binding.statusImageView.visibility = View.GONE
        } else {
            binding.statusImageView.visibility = View.VISIBLE
            binding.statusImageView.setImageResource(status)
        }
        // The listener captures the data and position at bind time and replaces any listener from
        // an earlier bind of this row.
        binding.root.setOnClickListener(ChooseItemClickListener(holder.adapter, data, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseItemViewHolder =
        ChooseItemViewHolder(
            this,
            ItemChooseMusicBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
}
