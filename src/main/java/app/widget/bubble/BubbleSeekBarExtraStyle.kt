/*
 * Extends the base seek-bar style with one extra text color, which is read after the base
 * attributes are loaded and defaults to 0 when unset.
 */
package app.widget.bubble

import android.content.Context
import android.util.AttributeSet
import styleables.ContactButtonsStyleable

class BubbleSeekBarExtraStyle : BubbleSeekBarStyle() {

    var extraTextColor: Int = 0

    override fun loadAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        super.loadAttributes(context, attrs, defStyle)

        val array = context.obtainStyledAttributes(attrs, ContactButtonsStyleable.bubbleSeekBarExtra, defStyle, 0)
        extraTextColor = array.getColor(4, 0)
        array.recycle()
    }
}
