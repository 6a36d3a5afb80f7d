/*
 * Row view for one document: it inflates its binding into itself, hides the separator, and fills
 * the extension text, the name and the icon from setter calls. The icon is looked up by drawable
 * name, with a generic file icon as fallback.
 */
package app.docrow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.AdDocRowBinding
import logging.Log2
import lu.lorbevan.android.R

class AdDocRowView(context: Context)
    : LinearLayout(context, null, 0), DocRowView {

    val binding = AdDocRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Initializers run in declaration order, so binding already exists when the presenter receives
     * this.
     */
    val presenter = DocRowPresenter(this)

    init {
        binding.separator.root.visibility = View.GONE
    }

    override fun setType(type: String) {
        binding.docExtension.text = type
    }

    override fun setIcon(icon: String) {
        val identifierIconResource = try {
            val identifier = resources.getIdentifier("ic_doc_$icon", "drawable", context.packageName)
            // getIdentifier returns 0 for an unknown name; for example, icon "xyz" finds no
            // ic_doc_xyz, so the generic file icon is shown.
            if (identifier > 0) identifier else R.drawable.ic_doc_file
        } catch (e: Exception) {
            Log2.logWithCause("AdDocRowView", "Drawable ic_doc_$icon not found", e)
            R.drawable.ic_doc_file
        }

        binding.docImage.setImageResource(identifierIconResource)
    }

    override fun setTitle(title: String) {
        binding.docName.text = title
    }
}
