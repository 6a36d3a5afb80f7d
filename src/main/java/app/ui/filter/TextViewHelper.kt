/*
 * Wraps a title `TextView` so callers can set its text or its start icon, and hides it when a
 * title string is null or empty.
 */
package app.ui.filter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.util.isNotNullOrEmpty
import app.ui.ext.setIconWithGravity
import app.ui.ext.setStartIconRes

class TextViewHelper(private val textView: TextView) {

    fun setTextResource(resId: Int) {
        // Sets `resId` as the view's start icon; the text is left unchanged.
        textView.setStartIconRes(resId, null)
    }

    fun setText(resId: Int) {
        textView.setText(resId)
    }

    fun setIcon(icon: Drawable) {
        textView.setIconWithGravity(icon)
    }

    fun setTitle(text: String?) {
        textView.text = text
        // Unlike the resource-based `setText`, this hides the view when the text is null or empty.
        textView.visibility = if (text.isNotNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
