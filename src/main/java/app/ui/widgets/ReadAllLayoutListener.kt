/*
 * Once the text view is laid out, rebuilds its text when the layout is out of date, or when it
 * overflows maxLines with ellipsizing on. The original text is cut to fit ahead of a styled
 * read-all action appended at the end. The action text gets a clickable span, a fixed size and the
 * bold body appearance. The listener then unregisters itself, so it runs for a single layout pass.
 */
package app.ui.widgets

import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.text.style.StyledTextAppearanceSpan
import app.text.style.TextAppearance
import it.mivenia.android.widget.ReadAllAppTextView
import lu.lorbevan.android.R

/** [ViewTreeObserver.OnGlobalLayoutListener] used to calculate the text layout.  */
internal class ReadAllLayoutListener(
        private val observer: ViewTreeObserver,
        private val rootView: View,
        private val textView: ReadAllAppTextView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val localLayout = textView.layout
        val originalText = textView.text
        val maxLines: Int = TextViewCompat.getMaxLines(textView)

        if (localLayout != null) {
            val textChanged = !TextUtils.equals(localLayout.text, originalText)
            val isEllipsed = maxLines > -1 && localLayout.lineCount > maxLines && textView.ellipsize != null
            if (textChanged || isEllipsed) {
                // The width budget is the full layout width for the last line plus the used width
                // of every line before it; maxLines 3, width 500 and lines of 480 and 490 give
                // 1470.
                val ellipsedAt = maxLines - 1
                var ellipsedWidth = localLayout.width.toFloat()

                for (j in 0 until ellipsedAt) {
                    ellipsedWidth += localLayout.getLineWidth(j)
                }

                val appearance = TextAppearance(textView.context, TextAppearance.TextStyleType.BodyStrongStyle.instance)

                val actionPaint = TextPaint(textView.paint)
                actionPaint.color = textView.currentTextColor
                appearance.typeface?.let { actionPaint.typeface = it }

                // The action's width, measured with the bolder typeface, is taken from the budget,
                // so a 100 px action leaves 1370 px for the shortened text.
                val shortText = TextUtils.ellipsize(originalText, textView.paint,
                                                    ellipsedWidth - actionPaint.measureText(textView.readAllText),
                                                    textView.ellipsize)

                val spannedText = SpannableStringBuilder(textView.readAllText)

                spannedText.setSpan(
                    ReadAllAppTextView.ReadAllClickableSpan(actionPaint, textView.readAllListener),
                    0,
                    textView.readAllText.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                spannedText.setSpan(
                    AbsoluteSizeSpan(textView.resources.getDimensionPixelSize(
                        R.dimen.read_all_text_size)),
                    0,
                    textView.readAllText.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                val appearanceSpan =
                    StyledTextAppearanceSpan(textView.context, appearance, true)

                spannedText.setSpan(appearanceSpan, 0, textView.readAllText.length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                ReadAllAppTextView.invokeSuperSetText(textView, TextUtils.concat(shortText, spannedText),
                                                      TextView.BufferType.SPANNABLE)

                // LinkMovementMethod dispatches taps on the text to its clickable spans.
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // A ViewTreeObserver kept from earlier may no longer be alive, and calls on it then throw,
        // so the root view's current observer is used instead.
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)
        } else {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
