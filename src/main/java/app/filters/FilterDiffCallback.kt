/*
 * Lets DiffUtil match filter rows by type and id, and treats a matched row as unchanged only when
 * the whole item is equal.
 */
package app.filters

import androidx.recyclerview.widget.DiffUtil
import app.ui.rows.FilterItem

object FilterDiffCallback : DiffUtil.ItemCallback<FilterItem>() {
    override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean =
        oldItem.type == newItem.type && oldItem.id == newItem.id
}
