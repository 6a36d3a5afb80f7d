/*
 * Measures like a MaterialButton, then within the same onMeasure sets the icon gravity to a paired
 * value and restores it, so after every measure pass the gravity is unchanged.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class FixIconPositionMaterialButton(
    context: Context,
    attrs: AttributeSet?) : MaterialButton(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val originalGravity = iconGravity

        // Switching to a different gravity and back forces the icon position to be recomputed
        iconGravity = when (iconGravity) {
            // Each gravity maps to its counterpart on the same side, and any unlisted value maps
            // to TEXT_START, so the temporary gravity always differs from the original.
            ICON_GRAVITY_TEXT_START -> ICON_GRAVITY_START
            ICON_GRAVITY_START -> ICON_GRAVITY_TEXT_START
            ICON_GRAVITY_TEXT_END -> ICON_GRAVITY_END
            ICON_GRAVITY_END -> ICON_GRAVITY_TEXT_END
            ICON_GRAVITY_TOP -> ICON_GRAVITY_TEXT_TOP
            ICON_GRAVITY_TEXT_TOP -> ICON_GRAVITY_TOP
            else -> ICON_GRAVITY_TEXT_START
        }

        // Restoring here keeps the toggle invisible to callers, since the gravity read before
        // measuring is the one left in place.
        iconGravity = originalGravity
    }
}
