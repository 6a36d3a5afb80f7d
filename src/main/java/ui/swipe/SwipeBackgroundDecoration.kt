/*
 * Paints the area uncovered by a swiped row in the theme's critical color with optional label
 * text, and fills gaps between rows while item animations run. The constructor resolves colors and
 * text style from the RecyclerView's theme and registers an AnimatingItemDivider sharing the same
 * ColorDrawable. drawBackground runs each frame with the row's horizontal offset and only reads
 * the bounds the text setter measured.
 */
package ui.swipe

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media.UiUtils
import app.text.style.TextAppearance
import app.text.style.TextAppearanceHelper
import extensions.asInt
import lu.lorbevan.android.R
import java.util.Locale

class SwipeBackgroundDecoration(recyclerView: RecyclerView) : SwipeBackgroundDrawer {
    private val textPaint = TextPaint()
    private val background: ColorDrawable?
    private val textBounds = Rect()

    /**
     * Text drawn on the swipe background, converted to uppercase while uppercase
     * processing is enabled.
     */
    var text: String? = null
        set(value) {
            // Uppercasing happens before storing and measuring, so textBounds always matches the
            // stored string.
            var text = value
            if (text != null && uppercaseEnabled) {
                text = text.uppercase(Locale.getDefault())
            }

            field = text

            if (text != null) {
                // determine text bounds
                textPaint.getTextBounds(text, 0, text.length, textBounds)
            }
        }

    private var uppercaseEnabled = true

    init {
        val context = recyclerView.getContext()

        // add background colors
        val colorSupportCritical: Int =
            UiUtils.resolveThemeAttr(context, R.attr.colorSupportCritical)
        background = ColorDrawable(colorSupportCritical)

        val textAppearance: Int =
            UiUtils.getTextStyleColor(context, TextAppearance.TextStyleType.BodyStyle.instance)
        // add paint for text
        textPaint.isAntiAlias = true
        TextAppearanceHelper.applyAttributes(textPaint, context, textAppearance)

        textPaint.setColor(UiUtils.resolveThemeAttr(context, R.attr.colorOnSurfaceCriticalHighContrast))

        // add divider decorator
        val divider = AnimatingItemDivider()
        // The divider reuses the same ColorDrawable, so gaps during animations match the swipe
        // background.
        divider.divider = background
        recyclerView.addItemDecoration(divider)
    }

    /**
     * The background spans from the row's right edge plus dX to that right edge; a row with right
     * 1080 slid left by 300 px gets a fill from 780 to 1080.
     */
    override fun drawBackground(canvas: Canvas, viewHolder: RecyclerView.ViewHolder, dX: Float) {
        val itemView = viewHolder.itemView

        // draw background
        background!!.setBounds(
            itemView.right + dX.toInt(),
            itemView.top,
            itemView.right,
            itemView.bottom
        )
        background.draw(canvas)

        // draw text (if available)
        val currentText = text
        if (currentText != null) {
            val y = itemView.top + (itemView.bottom - itemView.top) / 2
            // Text is anchored to the row's right edge, not to the swipe offset: with textBounds
            // from 0 to 100, exactCenterX is 50 and x is right minus 150.
            val x = itemView.right - textBounds.right - textBounds.exactCenterX()

            // textBounds sits above the baseline with a negative top, so subtracting exactCenterY
            // centers the glyphs on y; for bounds -20 to 0 the baseline lands at y + 10.
            canvas.drawText(currentText, x, y - textBounds.exactCenterY(), textPaint)
        }
    }

    /**
     * Enables uppercase processing and converts the current text to uppercase.
     */
    fun setUppercaseEnabled() {
        this.uppercaseEnabled = true

        // text to uppercase?
        if (text != null) {
            text = text!!.uppercase(Locale.getDefault())
        }
    }

    /**
     * Item decoration that fills the gap around swiped view holders while item
     * animations are running.
     */
    class AnimatingItemDivider : RecyclerView.ItemDecoration() {
        var divider: Drawable? = null

        /**
         * Without a running animator only the default drawing happens, so the gap fill appears
         * only during animations.
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val itemAnimator = parent.getItemAnimator()
            if (itemAnimator == null || !itemAnimator.isRunning()) {
                super.onDraw(canvas, parent, state)
                return
            }

            var previous: View? = null
            var next: View? = null
            val width = parent.getWidth()

            // find the views moving up and down
            var i = 0
            val layoutManager = parent.getLayoutManager()
            val n = if (layoutManager != null) layoutManager.getChildCount() else 0
            // previous ends as the last child moved up and next as the first child moved down;
            // children whose translationY reads as zero are ignored.
            while (i < n) {
                val view = layoutManager!!.getChildAt(i)

                if (view != null) {
                    if (view.translationY.asInt() < 0) {
                        previous = view
                    } else if (view.translationY.asInt() > 0 && next == null) {
                        next = view
                    }
                }
                i++
            }

            val top: Int
            var bottom = 0

            // The gap runs from the drawn bottom of previous (layout bottom plus translation) to
            // the drawn top of next.
            if (previous != null && next != null) { // in between
                top = (previous.bottom.asInt() + previous.translationY.asInt())
                bottom = next.top.asInt() + next.translationY.asInt()
            } else if (previous != null) { // end of list
                top = (previous.bottom.asInt() + previous.translationY.asInt())
                bottom = previous.bottom.asInt()
            } else if (next != null) { // begin of list
                top = next.top.asInt()
                bottom = next.top.asInt() + next.translationY.asInt()
            } else { // no children available?
                top = 0
            }

            // fill the gap between the moving views
            divider!!.setBounds(0, top, width, bottom)
            divider!!.draw(canvas)

            super.onDraw(canvas, parent, state)
        }
    }
}
