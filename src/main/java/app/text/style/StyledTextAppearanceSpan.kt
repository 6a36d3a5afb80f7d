package app.text.style

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TextAppearanceSpan
import app.media.UiUtils

/** A [TextAppearanceSpan] with an ability to apply custom [TextAppearance] style. */
class StyledTextAppearanceSpan(
    context: Context,
    private val style: TextAppearance,
    private val applyTextSize: Boolean,
) : TextAppearanceSpan(context, UiUtils.resolveThemeAttr(context, style.type.attrRes), -1) {

    /**
     * Size is applied only when applyTextSize is set and the size is non-zero, so 0 keeps the
     * current size. Super is not called here.
     */
    override fun updateDrawState(tp: TextPaint) {
        // Apply some style without respecting the text style.
        style.typeface?.let { tp.typeface = it }
        if (style.textSize != 0.0f && applyTextSize) {
            tp.textSize = style.textSize
        }
        tp.flags = tp.flags or TextPaint.SUBPIXEL_TEXT_FLAG
    }

    // Applies the custom typeface, faking bold and italic where the typeface lacks them.
    override fun updateMeasureState(tp: TextPaint) {
        // Super runs first so the custom values below override it.
        super.updateMeasureState(tp)

        val s = textStyle
        if (style.textSize != 0.0f && applyTextSize) {
            tp.textSize = style.textSize
        }
        style.typeface?.let { typeface ->
            val need = s and typeface.style.inv()

            if (need and Typeface.BOLD != 0) {
                tp.isFakeBoldText = true
            }
            if (need and Typeface.ITALIC != 0) {
                tp.textSkewX = -0.25f
            }
            tp.typeface = style.typeface
        }

        // Set in both the measure and draw passes so the two stay consistent.
        tp.flags = tp.flags or TextPaint.SUBPIXEL_TEXT_FLAG
    }
}
