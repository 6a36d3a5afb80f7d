/*
 * Holds the dimensions and colors of a bubble seek bar, filled from XML attributes by
 * loadAttributes. Thumb sizes keep their current values when an attribute is missing. Colors fall
 * back to 0, the color state lists to null and autoHide to true. Subclasses override
 * loadAttributes and call it first, then read their own attribute set.
 */
package app.widget.bubble

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import styleables.ContactButtonsStyleable

open class BubbleSeekBarStyle {

    var thumbWidth: Int = 0
    var thumbHeight: Int = 0
    var bubbleWidth: Int = 0
    var bubbleHeight: Int = 0
    var textColor: Int = 0
    var borderColor: Int = 0
    var fillColor: Int = 0
    var textColorStateList: ColorStateList? = null
        private set
    var fillColorStateList: ColorStateList? = null
        private set
    var autoHide: Boolean = true
        private set

    open fun loadAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val array = context.obtainStyledAttributes(attrs, ContactButtonsStyleable.bubbleSeekBar, defStyle, 0)

        thumbWidth = array.getDimensionPixelSize(9, thumbWidth)
        thumbHeight = array.getDimensionPixelSize(5, thumbHeight)

        val hasBubbleHeight = array.hasValue(0)
        val hasBubbleWidth = array.hasValue(2)

        // A missing bubble dimension is derived from the other one
        if (hasBubbleWidth && hasBubbleHeight) {
            bubbleWidth = array.getDimensionPixelSize(2, 0)
            bubbleHeight = array.getDimensionPixelSize(0, 0)
        } else if (hasBubbleWidth) {
            bubbleWidth = array.getDimensionPixelSize(2, 0)
            // A width of 171 px gives a height of 100 px. When neither dimension is set, the last
            // branch leaves both at 0.
            bubbleHeight = (bubbleWidth / 1.71f).toInt()
        } else {
            bubbleHeight = array.getDimensionPixelSize(0, 0)
            bubbleWidth = (bubbleHeight * 1.71f).toInt()
        }

        autoHide = array.getBoolean(1, true)

        textColor = array.getColor(4, 0)
        borderColor = array.getColor(3, 0)
        fillColor = array.getColor(7, 0)

        textColorStateList = array.getColorStateList(6)
        fillColorStateList = array.getColorStateList(8)

        // Recycling comes after every read, because the typed array must not be used once it is
        // returned.
        array.recycle()
    }
}
