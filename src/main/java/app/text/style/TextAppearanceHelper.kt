/*
 * Copies the font, color and size of a text appearance style onto an existing TextPaint. Only what
 * the style defines is changed, so any other values already on the paint survive.
 */
package app.text.style

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextPaint
import app.tasks.FontLoader
import res.styleables.Styleables

object TextAppearanceHelper {

    @SuppressLint("PrivateResource")
    @JvmStatic
    fun applyAttributes(textPaint: TextPaint, context: Context, attrs: Int) {
        val styledAttributes =
            context.obtainStyledAttributes(attrs, Styleables.TEXT_APPEARANCE)
        val fontIdResId = if (styledAttributes.hasValue(12))
            12
        else
            10

        val fontId = styledAttributes.getResourceId(fontIdResId, 0)
        // A zero id means neither index names a font, so the paint keeps its current typeface.
        if (fontId != 0) {
            textPaint.typeface = FontLoader.loadFont(context, fontId)
        }

        if (styledAttributes.hasValue(3)) {
            textPaint.color = styledAttributes.getColor(3, 0)
        }

        if (styledAttributes.hasValue(0)) {
            textPaint.textSize = styledAttributes.getDimension(0, 0f)
        }

        styledAttributes.recycle()
    }
}
