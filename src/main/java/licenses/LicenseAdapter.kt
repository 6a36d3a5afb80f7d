/*
 * Shows Library entries in a RecyclerView, one row each. A row click calls the holder's callback,
 * and onCreateViewHolder wires that callback to onItemClickListener, which is read at click time.
 * Both lateinit fields must be set before the adapter is bound.
 */
package licenses

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.privacy.data.model.Library
import lu.lorbevan.android.R

class LicenseAdapter : RecyclerView.Adapter<LicenseViewHolder>() {
    lateinit var onItemClickListener: (item: Library) -> Unit
    lateinit var licenses: List<Library>

    override fun getItemCount(): Int {
        return licenses.size
    }

    override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) {
        val license = licenses[position]
        holder.titleView.text = license.description
        // Names are joined with the default ", " separator, so an entry with no licenses gets an
        // empty subtitle.
        holder.subtitleView.text = license.licenses.joinToString { it.name }
        holder.itemView.setOnClickListener { holder.clickListener(license) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenseViewHolder {
        return LicenseViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_license, parent, false)
        ) {
            onItemClickListener.invoke(it)
        }
    }
}
