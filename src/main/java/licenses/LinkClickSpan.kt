/*
 * Makes a range of text a clickable privacy or terms link. onClick uses type to choose which
 * LinkClickListener method to call. SpanFactory layers the click span, a footnote text appearance
 * and a foreground colour over the same range. The companion constants select the target, and
 * TermsCheckBoxHelper applies both.
 */
package licenses

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.text.style.StyledTextAppearanceSpan
import app.text.style.TextAppearance

class LinkClickSpan(
    private val type: Int,
    private val listener: LinkClickListener?,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // perform callback
        if (listener != null) when (type) {
            TYPE -> listener.onPrivacyClick()
            // Any type other than TYPE, including unknown values, falls through to the terms
            // callback.
            TYPE_TERMS -> listener.onTermsClick()
            else -> listener.onTermsClick()
        }
        // remove selection halo
        if (widget is TextView) {
            if (widget.text is Spannable) {
                val buffer = widget.text
                // removeSelection is only reached when the TextView's text is a non-empty
                // Spannable.
                if (buffer.isNotEmpty()) {
                    Selection.removeSelection(widget.text as Spannable)
                }
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // super applies the link colour and underline, and then the underline alone is turned off.
        ds.isUnderlineText = false
    }

    interface LinkClickListener {
        fun onPrivacyClick()
        fun onTermsClick()
    }

    object SpanFactory {
        fun applySpans(
            context: Context,
            string: SpannableString,
            type: Int,
            listener: LinkClickListener,
            start: Int,
            end: Int,
            endColor: Int,
        ) {
            // All three spans cover the same range. EXCLUSIVE_EXCLUSIVE keeps the click span from
            // growing over text inserted at either edge.
            string.setSpan(LinkClickSpan(type, listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            string.setSpan(
                StyledTextAppearanceSpan(
                    context,
                    TextAppearance(context, TextAppearance.TextStyleType.FootnoteStrongStyle.instance),
                    true,
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // The caller supplies the colour, for example the interactive colour that
            // TermsCheckBoxHelper resolves.
            string.setSpan(ForegroundColorSpan(endColor), start, end, 0)
        }
    }

    companion object {

        const val TYPE = 0x0000
        const val TYPE_TERMS = 0x0001
    }
}
