/*
 * Clickable text span, drawn without an underline. On tap it records the unblock click event, then
 * runs UnblockUserLambda, built on the fragment's view model, inside that view model's coroutine
 * scope.
 */
package messaging.thread.detail

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.viewModelScope
import app.messaging.analytics.UnblockUserBottomMessagingClick
import kotlinx.coroutines.launch

internal class InfoLinkSpan(private val fragment: MessagingThreadDetailFragment) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        with(fragment.viewModel) {
            tracker.track(UnblockUserBottomMessagingClick.event)
            // Here this@with is the view model, not the coroutine scope.
            viewModelScope.launch { UnblockUserLambda(this@with)() }
        }
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        // The base class sets the link styling, and the underline is then turned off.
        textPaint.isUnderlineText = false
    }
}
