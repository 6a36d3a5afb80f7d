/*
 * Lets a TextView react to taps on ClickableSpan text. On ACTION_DOWN the touched link is
 * selected, and on ACTION_UP its onClick runs; all other touches return false. The touch point
 * becomes a text offset by removing padding, adding scroll and asking the Layout for the line and
 * character under it. The companion holds one shared instance, and the class keeps no fields of
 * its own.
 */
package app.ui.text

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickableLinkMovementMethod : LinkMovementMethod() {
    /**
     * Returning false tells the text system that this method does not allow arbitrary selection of
     * text.
     */
    override fun canSelectArbitrarily(): Boolean {
        return false
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Touches on the start padding never hit a link
            if (x < widget.totalPaddingStart) {
                return false
            }

            x -= widget.totalPaddingStart
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout: Layout = widget.layout
            val line = layout.getLineForVertical(y)
            // Taps to the right of a line's text return false, so a link at the end of a short
            // line ignores its blank tail. For example, with a line width of 120 px, an x of 150
            // is ignored.
            if (x.toFloat() > layout.getLineWidth(line)) {
                return false
            }
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // When spans overlap, only the first one returned for the offset is selected or
            // clicked.
            val link = buffer.getSpans(off, off, ClickableSpan::class.java)

            if (link.isNotEmpty()) {
                if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0])
                    )
                } else if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget)
                }
                return true
            } else {
                // A down or up touch on plain text clears any link selection left from an earlier
                // ACTION_DOWN, and the method then returns false.
                Selection.removeSelection(buffer)
            }
        }

        return false
    }

    companion object {
        val instance: ClickableLinkMovementMethod = ClickableLinkMovementMethod()
    }
}
