/*
 * Sets up a form edit text with default text colour, hint colour, background, background tint and
 * minimum height. Each default is applied only when the XML leaves that attribute unset, so values
 * given on the tag win. The attributes are read through a local array instead of a styleable.
 */
package it.mivenia.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import lu.lorbevan.android.R
import resutils.getColorStateListCompat
import uiutils.resolveColorOnSurfaceLowContrast

@SuppressLint("ResourceType")
class FormTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputEditText(
    context,
    attrs,
    R.attr.editTextStyle,
) {

    init {
        val ta = context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                android.R.attr.textColor,
                android.R.attr.textColorHint,
                android.R.attr.background,
                android.R.attr.backgroundTint,
                android.R.attr.minHeight,
            ),
            0,
            0,
        )
        // hasValue indices follow the order of the array above, from 0 for textColor to 4 for
        // minHeight.
        if (!ta.hasValue(0)) {
            // Falls back to a colour state list resource, so the text colour can follow enabled
            // and focused states.
            setTextColor(getColorStateListCompat(context, R.color.edit_text_color_state))
        }

        if (!ta.hasValue(1)) {
            setHintTextColor(resolveColorOnSurfaceLowContrast(context))
        }

        if (!ta.hasValue(2)) {
            setBackgroundResource(R.drawable.edit_text_default_alpha)
        }

        if (!ta.hasValue(3)) {
            backgroundTintList = getColorStateListCompat(context, R.color.edit_text_bg_color_state)
        }

        if (!ta.hasValue(4)) {
            // The default minimum height comes from the material_base dimension, converted to
            // pixels.
            minHeight = ta.resources.getDimensionPixelSize(R.dimen.material_base)
        }

        ta.recycle()
    }

}
