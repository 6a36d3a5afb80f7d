/*
 * Text span that passes each click to the supplied lambda and keeps the default link styling
 * except for the underline, which it turns off.
 */
package app.profile.menu

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkClickableSpan(
    val onClickAction: (View) -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClickAction.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
