/*
 * Holds the title and subtitle views of one license row, looked up once at construction. It also
 * holds the callback that the row's click handler calls with the bound Library.
 */
package licenses

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.privacy.data.model.Library
import lu.lorbevan.android.R

class LicenseViewHolder(itemView: View, val clickListener: (Library) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    val titleView: TextView
    val subtitleView: TextView

    init {
        titleView = itemView.findViewById<TextView>(R.id.license_title)
        subtitleView = itemView.findViewById<TextView>(R.id.license_subtitle)
    }

    companion object {
        const val TYPE = 0
    }
}
