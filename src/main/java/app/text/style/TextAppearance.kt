/*
 * Reads a text appearance style for one TextStyleType. The type's theme attribute is resolved to a
 * style resource. From that style, a dimension becomes textSize and a font resource is loaded
 * through FontLoader into typeface. StyledTextAppearanceSpan passes the same resolved style to its
 * superclass, then applies these two values on top and reads a textSize of 0f as no size. All
 * reading happens once in init, so each instance keeps the values of the theme the context had
 * when it was built.
 */
package app.text.style

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import androidx.annotation.AttrRes
import app.media.UiUtils
import app.tasks.FontLoader
import lu.lorbevan.android.R
import res.styleables.Styleables

/**
 * Both typed arrays are read from the style resolved in init, so two instances built with the same
 * type under different themes can hold different values.
 */
class TextAppearance(context: Context, val type: TextStyleType) {
    val typeface: Typeface?
    val textSize: Float

    init {
        val textStyleAttrRes = UiUtils.resolveThemeAttr(context, type.attrRes)

        val textAppearanceArray = context.obtainStyledAttributes(
            textStyleAttrRes,
            Styleables.TEXT_APPEARANCE
        )

        // Defaults to 0f when the style sets no size; StyledTextAppearanceSpan skips its size
        // override for 0f.
        textSize = textAppearanceArray.getDimension(0, 0f)

        applyColorAttribute(
            context,
            textAppearanceArray,
            3
        )

        applyColorAttribute(
            context,
            textAppearanceArray,
            4
        )

        applyColorAttribute(
            context,
            textAppearanceArray,
            5
        )

        // Index 12 is read when it holds a value, otherwise index 10; both the resource id read
        // and the string read below use the chosen index.
        val fontIdResId = if (textAppearanceArray.hasValue(12))
            12
        else
            10

        // fontId is 0 when the chosen index holds no resource, and it is still handed to
        // FontLoader.loadFont.
        val fontId = textAppearanceArray.getResourceId(fontIdResId, 0)
        textAppearanceArray.getString(fontIdResId)
        typeface = FontLoader.loadFont(context, fontId)

        textAppearanceArray.getBoolean(14, false)

        applyColorAttribute(
            context,
            textAppearanceArray,
            6
        )

        textAppearanceArray.getFloat(7, 0f)
        textAppearanceArray.getFloat(8, 0f)
        textAppearanceArray.getFloat(9, 0f)

        // Recycling must follow every read of this array, since a recycled TypedArray may not be
        // used again.
        textAppearanceArray.recycle()

        val customTextStyleArray = context.obtainStyledAttributes(
            textStyleAttrRes,
            Styleables.MATERIAL_TEXT_APPEARANCE
        )

        customTextStyleArray.hasValue(0)
        customTextStyleArray.getFloat(0, 0f)

        customTextStyleArray.recycle()
    }

    /**
     * Each subclass pairs with one theme attribute through its companion instance. The attribute
     * is only resolved when a TextAppearance is built, so one shared instance serves every theme.
     */
    abstract class TextStyleType(@AttrRes val attrRes: Int) {
        class BodyStyle(@AttrRes attrRes: Int) : TextStyleType(attrRes) {
            companion object {
                val instance = BodyStyle(R.attr.textAppearanceBody)
            }
        }

        class BodyStrongStyle(@AttrRes attrRes: Int) : TextStyleType(attrRes) {
            companion object {
                val instance = BodyStrongStyle(R.attr.textAppearanceBodyStrong)
            }
        }

        class Caption1Style(@AttrRes attrRes: Int) : TextStyleType(attrRes) {
            companion object {
                val instance = Caption1Style(R.attr.textAppearanceCaption1)
            }
        }

        class FootnoteStyle(@AttrRes attrRes: Int) : TextStyleType(attrRes) {
            companion object {
                val instance = FootnoteStyle(R.attr.textAppearanceFootnote)
            }
        }

        class FootnoteStrongStyle(@AttrRes attrRes: Int) : TextStyleType(attrRes) {
            companion object {
                val instance = FootnoteStrongStyle(R.attr.textAppearanceFootnoteStrong)
            }
        }

        class HeadlineStyle(@AttrRes attrRes: Int) : TextStyleType(attrRes) {
            companion object {
                val instance = HeadlineStyle(R.attr.textAppearanceHeadline)
            }
        }

        class SubheadStyle(@AttrRes attrRes: Int) : TextStyleType(attrRes) {
            companion object {
                val instance = SubheadStyle(R.attr.textAppearanceSubhead)
            }
        }

        class SubheadStrongStyle(@AttrRes attrRes: Int) : TextStyleType(attrRes) {
            companion object {
                val instance = SubheadStrongStyle(R.attr.textAppearanceSubheadStrong)
            }
        }

        class Title1Style(@AttrRes attrRes: Int) : TextStyleType(attrRes) {
            companion object {
                val instance = Title1Style(R.attr.textAppearanceTitle1)
            }
        }

        class Title2Style(@AttrRes attrRes: Int) : TextStyleType(attrRes) {
            companion object {
                val instance = Title2Style(R.attr.textAppearanceTitle2)
            }
        }
    }

    companion object {
        @JvmStatic
        fun applyColorAttribute(context: Context, textAppearanceArray: TypedArray, attribute: Int) {
            // A nonzero resource id is turned into a color state list through UiUtils and returns
            // early; a missing value or a zero id falls through to the array's own color state
            // list read.
            if (textAppearanceArray.hasValue(attribute)) {
                val resId = textAppearanceArray.getResourceId(attribute, 0)
                if (resId != 0) {
                    UiUtils.getColorStateList2(context, resId)
                    return
                }
            }
            textAppearanceArray.getColorStateList(attribute)
        }
    }
}
