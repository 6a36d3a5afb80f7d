/*
 * An outlined MaterialButton with two looks, chosen by setStatus. Translate shows uppercase
 * "translate into <display language>" text and is clickable. Translated builds a two-line spanned
 * label: a styled, colored uppercase line, then a colored line followed by a logo ImageSpan, and
 * it makes the button unclickable. init sets the icon tint and gravity, then applies Translate.
 */
package it.mivenia.android.ad.detail.description.presentation

import analytics.braze.SearchUtils
import android.content.Context
import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import app.media.colorStateListOf
import app.ui.util.resolveTransparentColor
import androidext.resolveThemeAttr
import androidx.core.text.toSpanned
import com.google.android.material.button.MaterialButton
import common.LocaleUtils
import java.util.Locale
import lu.lorbevan.android.R
import app.text.style.StyledTextAppearanceSpan
import app.text.style.TextAppearance

class TranslateButton(context: Context, attrs: AttributeSet?) :
    MaterialButton(context, attrs, R.attr.outlinedButtonPrimaryStyle) {

    fun setStatus(status: Status2) {
        // Status2 has exactly two objects, and each one has its own branch.
        if (status == Status2.Translated) {
            // All-caps is turned off so the spanned label keeps its own casing; the first line is
            // uppercased by hand below.
            setAllCaps(false)
            setTextColor(
                context
                    .resolveThemeAttr(android.R.attr.textColorSecondary)
            )
            val poweredByLabel =
                context.getString(R.string._tradotto_automaticamente)
            val translatedPoweredText = context.getString(R.string.con_tecnologia)
            val translatedLabelSpanned =
                SpannableStringBuilder()
                    .apply {
                        val colorSpan =
                            ForegroundColorSpan(SearchUtils.resolveColorInteractive(context))
                        // The builder is still empty here, so start and modDistSpanStart are both
                        // 0 and both spans cover the whole first line.
                        val start = length
                        val style = TextAppearance.TextStyleType.SubheadStrongStyle.instance
                        val appearance =
                            TextAppearance(context, style)
                        val aparanceSpan =
                            StyledTextAppearanceSpan(
                                context,
                                style = appearance,
                                true
                            )
                        val modDistSpanStart = length
                        // Locale.ROOT avoids locale-specific case rules such as the Turkish
                        // dotless i.
                        append(poweredByLabel.uppercase(Locale.ROOT))
                        setSpan(aparanceSpan, modDistSpanStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    .toSpanned()
            val translatedPoweredSpanned = SpannableStringBuilder()
                .apply {
                    val start = length
                    val colorSpan = ForegroundColorSpan(SearchUtils.resolveColorOnSurfaceHighContrast(context))
                    val textStart = length
                    append(translatedPoweredText)
                    // The color span covers only the appended text, from 0 to its length.
                    setSpan(colorSpan, textStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }.toSpanned()


            val poweredBySpan = SpannableStringBuilder()
                .apply {
                    // The ImageSpan replaces the single appended space, so the logo is drawn in
                    // that character's place.
                    val imageSpan = ImageSpan(context, R.drawable.ic_google_tm_logo_vd)
                    val textStart = length
                    append(" ")
                    setSpan(imageSpan, textStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                .toSpanned()
            // Composing Text
            val spanned : CharSequence = TextUtils.concat(
                translatedLabelSpanned,
                "\n",
                translatedPoweredSpanned,
                " ",
                poweredBySpan
            )
            // The final text is the uppercase label, a line break, the second line, a space, then
            // the logo.
            text = spanned
            // setOnClickListener makes a view clickable again. This state therefore holds only if
            // the listener was attached earlier, as AdDetailDescriptionView does in its init.
            isClickable = false
            visibility = View.VISIBLE
        } else if (status == Status2.Translate) {
            isAllCaps = true
            // The format argument is the display language returned by LocaleUtils for this
            // context.
            text = context.getString(R.string._traduci_in__s, LocaleUtils.getDisplayLanguage(context))
            visibility = View.VISIBLE
            isClickable = true
        }
    }

    init {
        var status: Status2 = Status2.Translate
        // The icon tint is a transparent color from the theme, applied in ADD mode with the icon
        // placed after the text.
        iconTintMode = PorterDuff.Mode.ADD
        iconGravity = MaterialButton.ICON_GRAVITY_END
        iconTint =
            context
                .resolveTransparentColor()
                .colorStateListOf()
        // Runs after the MaterialButton constructor, so every button starts in the Translate look.
        setStatus(status)
    }

    /**
     * Define the state the translation button may have during the text translation pipeline.
     */
   sealed class Status2 {
        /**
         * Default state.
         */
       data object Translate : Status2()

        /**
         * When the translation has been done.
         */
              data object Translated : Status2()
       }


}
