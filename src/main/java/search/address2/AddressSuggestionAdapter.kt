/*
 * Feeds a RecyclerView with address suggestions on top of HeaderFooterAdapter: an optional string
 * header row followed by plain string items. The header listener and the item listener are
 * captured when holders are created, whereas showHistory and the header flag are read each time a
 * row is bound. Item clicks report an index into the item list rather than into the adapter,
 * because the holder subtracts the header row.
 */
package search.address2

import analytics.braze.resolveColorOnSurfaceMediumContrast
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setStartIconRes
import lu.lorbevan.android.R
import lu.lorbevan.android.databinding.AddressSearchSuggestionBinding
import lu.lorbevan.android.databinding.HeaderAddressSuggestionBinding
import ui.recycler.HeaderFooterAdapter

class AddressSuggestionAdapter : HeaderFooterAdapter<RecyclerView.ViewHolder, String, String, Any>() {

    /**
     * Read at bind time to choose the history icon over the marker icon, so a change reaches only
     * rows bound afterwards.
     */
    var showHistory: Boolean = false
    /**
     * Captured by each AddressViewHolder when it is created, so it must be set before holders
     * exist; later assignments do not reach holders that already exist.
     */
    var itemClickListener: AddressClickListener? = null
    /**
     * Captured by the header holder when it is created, so it has to be set before the header row
     * is first created.
     */
    var headerClickListener: View.OnClickListener? = null

    interface AddressClickListener {
        fun onPositionClicked(position: Int)
    }

    override fun onCreateHeader(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding =
            HeaderAddressSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HeaderViewHolder(binding, headerClickListener)
    }

    override fun onCreateItem(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding =
            AddressSearchSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddressViewHolder(binding, itemClickListener)
    }

    override fun onBindHeader(holder: RecyclerView.ViewHolder) {
        (holder as HeaderViewHolder).binding.subtitleView.text = header as String?
    }

    /**
     * Passes hasHeader so the holder can turn its adapter position back into an item index when
     * clicked.
     */
    override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AddressViewHolder).bind(getItem(position) as String, hasHeader, showHistory)
    }

    internal class HeaderViewHolder(
        val binding: HeaderAddressSuggestionBinding,
        listener: View.OnClickListener?
    ) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        init {
            itemView.setOnClickListener(listener)
        }
    }

    internal class AddressViewHolder(
        val binding: AddressSearchSuggestionBinding,
        private val listener: AddressClickListener?
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Refreshed on every bind, because recycled holders can move between adapters with and
         * without a header.
         */
        var hasHeader = false

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // With a header, adapter position 3 reports item index 2; without a header, it reports
            // 3.
            listener?.onPositionClicked(if (hasHeader) bindingAdapterPosition - 1 else bindingAdapterPosition)
        }

        /**
         * Called from onBindItem for each row; it stores the header flag and sets the text and a
         * start icon tinted with the medium-contrast surface color.
         */
        fun bind(text: String, hasHeader: Boolean, showHistory: Boolean) {
            this.hasHeader = hasHeader
            binding.addressView.text = text
            binding.addressView.setStartIconRes(
                if (showHistory) R.drawable.ic_history else R.drawable.ic_marker,
                itemView.context.resolveColorOnSurfaceMediumContrast()
            )
        }
    }
}
