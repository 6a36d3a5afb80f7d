/*
 * Clickable span, drawn without an underline, that asks the view model to navigate to a
 * dial-or-copy route for the thread's phone number. A null number does nothing.
 */
package messaging.thread.detail

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.navigation.DialOrCopyPhoneNumberRoute

internal class PhoneLinkSpan(private val fragment: MessagingThreadDetailFragment) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        with(fragment.viewModel) {
            threadArgs.phone?.let {
                navigateTo(DialOrCopyPhoneNumberRoute(it))
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
