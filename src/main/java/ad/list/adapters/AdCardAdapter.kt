/*
 * Turns ads into clickable expandable-table rows: each getView call builds a new SubAdRowView,
 * binds the ad through its helper, and passes clicks to the optional listener.
 */
package ad.list.adapters

import android.view.View
import android.view.ViewGroup
import app.ads.SubAdRowView
import app.ui.binding.ViewWrapperBinding
import app.core2.getSelectableBackgroundId
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.widget.ExpandableTableLayout

/**
 * Adapter that shows ads as clickable rows of an [ExpandableTableLayout].
 */
class AdCardAdapter : ExpandableTableLayout.ItemAdapter<Ad>() {

    companion object {
        const val TYPE_AD = 0
    }

    var listener: OnAdClickListener? = null

    /**
     * Every position reports the same id, 0.
     */
    override fun getItemId(position: Int): Long = TYPE_AD.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = SubAdRowView(parent.context)
        val data = items[position]
        row.helper.bind(data)
        row.setBackgroundResource(parent.context.getSelectableBackgroundId())
        row.isClickable = true
        // The listener is read when the row is clicked, so one set after rows exist still receives
        // clicks.
        row.setOnClickListener { listener?.onAdClick(data) }

        // Only the first row forces its content wrapper visible. The cast fails if content is not
        // a ViewWrapperBinding.
        if (position == 0) {
            (row.views.content as ViewWrapperBinding).root.visibility = View.VISIBLE
        }

        return row
    }

    interface OnAdClickListener {
        fun onAdClick(ad: Ad)
    }
}
