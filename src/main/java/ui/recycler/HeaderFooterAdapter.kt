/*
 * Presents a list of items in a RecyclerView with an optional header first and an optional footer
 * last. Each is shown whenever its property is non-null, since footerEnabled is always true.
 * getItemCount, getItemViewType and onBindViewHolder apply the same position rules, and subclasses
 * supply views and binding through the onCreate and onBind hooks.
 */
package ui.recycler

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class HeaderFooterAdapter<VH : RecyclerView.ViewHolder, Header, Item, Footer> : RecyclerView.Adapter<VH>() {

    var header: Header? = null
    var footer: Footer? = null
    val items: MutableList<Item> = mutableListOf()

    val hasHeader: Boolean
        get() = header != null

    val footerEnabled: Boolean = true

    final override fun getItemViewType(position: Int): Int {
        return when {
            hasHeader && position == 0 -> TYPE_HEADER
            footer != null && footerEnabled && position == itemCount - 1 -> TYPE_FOOTER
            else -> TYPE_ITEM
        }
    }

    /**
     * Example: 3 items with a header and a footer give 5; position 0 is the header, 1 to 3 are
     * items and 4 is the footer.
     */
    final override fun getItemCount(): Int {
        var count = items.size
        if (hasHeader) count++
        return if (footer != null && footerEnabled) count + 1 else count
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Item>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun clearItems() {
        val size = items.size
        items.clear()
        // Items start at 1 behind a header; the header and footer rows stay.
        notifyItemRangeRemoved(if (hasHeader) 1 else 0, size)
    }

    /**
     * With a header, position 1 maps to items[0].
     */
    fun getItem(position: Int): Item {
        var adjustedPosition = position

        if (hasHeader && items.size > 0) {
            adjustedPosition--
        }

        return items[adjustedPosition]
    }

    /**
     * The cast to VH is unchecked at runtime because of type erasure.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return when (viewType) {
            TYPE_HEADER -> onCreateHeader(parent)
            TYPE_FOOTER -> onCreateFooter(parent)
            else -> onCreateItem(parent)
        } as VH
    }

    /**
     * onBindItem gets the adapter position, not the item index; getItem converts it.
     */
    final override fun onBindViewHolder(holder: VH, position: Int) {
        when {
            hasHeader && position == 0 -> onBindHeader(holder)
            footer != null && footerEnabled && position == itemCount - 1 -> onBindFooter(holder)
            else -> onBindItem(holder, position)
        }
    }

    /**
     * Thrown when a header is set but this method is not overridden.
     */
    open fun onCreateHeader(parent: ViewGroup): RecyclerView.ViewHolder {
        throw IllegalArgumentException("You must override onCreateHeaderViewHolder if you need to handle an header")
    }

    open fun onCreateFooter(parent: ViewGroup): RecyclerView.ViewHolder {
        throw IllegalArgumentException("You must override onCreateFooterViewHolder if you need to handle a footer")
    }

    /**
     * Header and footer binding default to doing nothing.
     */
    open fun onBindHeader(holder: RecyclerView.ViewHolder) {}

    abstract fun onBindItem(holder: VH, position: Int)

    open fun onBindFooter(holder: RecyclerView.ViewHolder) {}

    abstract fun onCreateItem(parent: ViewGroup): RecyclerView.ViewHolder

    companion object {
        private const val TYPE_HEADER = -2
        private const val TYPE_FOOTER = -3
        private const val TYPE_ITEM = -1
    }
}
