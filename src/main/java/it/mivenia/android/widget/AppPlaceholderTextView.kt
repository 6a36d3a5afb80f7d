/*
 * Draws a filled bar in place of empty text so the view keeps a visible shape before content
 * arrives. Width, height and color come from XML. While the text is null or empty, onDraw paints
 * the bar and onLayout keeps the bar size as the minimum. Once text is present, the minimums drop
 * to 0 so the view wraps the text.
 */
package it.mivenia.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import lu.lorbevan.android.R
import styling.getColorStateListCompat
import textview.StatefulTextView

class AppPlaceholderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : StatefulTextView(context, attrs, 0) {

    private val placeholderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val placeholderBounds = Rect()
    private var placeholderColor = context.getColorStateListCompat(R.color.surface_low_contrast_20).defaultColor

    var placeholderWidth = 0
        /**
         * A value of 0 means unset and leaves minWidth untouched; the height setter does the same
         * for minHeight.
         */
        private set(value) {
            field = value
            if (value != 0) minWidth = value
        }

    var placeholderHeight = 0
        private set(value) {
            field = value
            if (value != 0) minHeight = value
        }

    init {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.appPlaceholderTextView, 0, 0)
            placeholderColor = typedArray.getColor(
                0,
                placeholderColor
            )

            // Width is index 2 and height is index 1 of the styleable, with 0 as the default for
            // both.
            placeholderWidth = typedArray.getDimensionPixelSize(
                2,
                0
            )
            placeholderHeight = typedArray.getDimensionPixelSize(
                1,
                0
            )
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (text?.isEmpty() != false) { //Can be null or empty, check both
            // For example, a 120 by 16 pixel placeholder paints a 120x16 bar at the top-left
            // corner, ignoring padding and gravity.
            placeholderBounds.set(0, 0, placeholderWidth, placeholderHeight)
            placeholderPaint.color = placeholderColor
            canvas.drawRect(placeholderBounds, placeholderPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (text?.isEmpty() == false) { //Can be null or empty, check both
            // setMinWidth requests a new layout, so a change between empty and filled text takes
            // full effect on the following pass.
            minWidth = 0
            minHeight = 0
        } else {
            if (placeholderWidth != 0) minWidth = placeholderWidth
            if (placeholderHeight != 0) minHeight = placeholderHeight
        }
    }
}
