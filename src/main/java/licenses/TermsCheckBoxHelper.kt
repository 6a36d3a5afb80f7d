/*
 * Builds a checkbox label that embeds the terms and privacy phrases and turns each phrase into a
 * link that calls back into the given listener. The formatted label is searched for each phrase,
 * and spans are applied to the matches. The movement method is then set so that taps reach those
 * spans.
 */
package licenses

import android.text.SpannableString
import colors.resolveColorInteractive
import it.mivenia.android.widget.ImmoCheckBox
import lu.lorbevan.android.R
import app.ui.text.ClickableLinkMovementMethod

object TermsCheckBoxHelper {
fun bindTermsText(
    checkBox: ImmoCheckBox,
    listener: LinkClickSpan.LinkClickListener,
) {
    val ctx = checkBox.context
    val terms = ctx.getString(R.string._condizioni_d_uso)
    val privacy = ctx.getString(R.string._info_privacy)
    val checkBoxText = ctx.getString(R.string._sono_maggiorenne__ho_letto_e_accetto__s_e__s, terms, privacy)
    val span = SpannableString(checkBoxText)

    val endColor = ctx.resolveColorInteractive()

    // indexOf finds only the first occurrence. If a phrase does not appear in the formatted label,
    // for example because a translation changed it, that phrase gets no link.
    var startIndex = checkBoxText.indexOf(privacy)
    if (startIndex > -1) {
        LinkClickSpan.SpanFactory.applySpans(
            ctx,
            span,
            LinkClickSpan.TYPE,
            listener,
            startIndex,
            startIndex + privacy.length,
            endColor,
        )
    }
    startIndex = checkBoxText.indexOf(terms)
    if (startIndex > -1) {
        LinkClickSpan.SpanFactory.applySpans(
            ctx,
            span,
            LinkClickSpan.TYPE_TERMS,
            listener,
            startIndex,
            startIndex + terms.length,
            endColor,
        )
    }

    checkBox.text = span

    // needed to make spans clickable
    checkBox.movementMethod = ClickableLinkMovementMethod.instance
}
}
