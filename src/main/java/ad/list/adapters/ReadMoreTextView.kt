/*
 * Extends ReadAllView into a text block that ends clipped text with an ellipsis and shows a
 * left-aligned "read more" button under it. Clicking the button lifts the line limit and hides the
 * button. Callers set the limit with setMaxLines and set text colour from a colour resource.
 */
package ad.list.adapters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import it.mivenia.android.widget.ReadAllAppTextView
import it.mivenia.android.widget.ReadAllView
import lu.lorbevan.android.R
import app.media.UiUtils

class ReadMoreTextView : ReadAllView, ReadAllAppTextView.OnReadAllClickListener {

    constructor(context: Context) : super(context, null, 0) {
        // The same padding goes above and below the button.
        val padding = resources.getDimensionPixelSize(R.dimen.dimen16)

        // Set the ellipsize to look like more
        textView.ellipsize = TextUtils.TruncateAt.END

        // Display properly the "Read more" button
        binding.readAllViewButton.apply {
            setText(R.string._scopri_di_piu)

            setPadding(0, padding, 0, padding)

            // The cast assumes the button sits in a LinearLayout. Layout gravity and text gravity
            // are both set to START.
            layoutParams = (layoutParams as LinearLayout.LayoutParams).also { it.gravity = Gravity.START }
            gravity = Gravity.START
        }

        // Set a listener to remove the max lines restriction.
        super.setOnReadAllClickListener(this)
    }

    /**
     * Expanding is one-way: nothing here shows the button again, even if setMaxLines later lowers
     * the limit.
     */
    override fun onReadAllClick() {
        setMaxLines(Integer.MAX_VALUE)
        binding.readAllViewButton.visibility = GONE
    }

    fun setMaxLines(maxLines: Int) {
        textView.maxLines = maxLines
    }

    fun setTextColor(@ColorRes colorRes: Int) {
        // colorRes is a resource id, resolved to a colour through UiUtils.
        textView.setTextColor(UiUtils.getColor(context, colorRes))
    }
}
