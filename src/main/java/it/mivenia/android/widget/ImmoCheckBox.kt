package it.mivenia.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.util.AttributeSet
import android.view.MotionEvent
import app.ui.text.ClickableLinkMovementMethod
import com.google.android.material.checkbox.MaterialCheckBox
import lu.lorbevan.android.R

/**
 * Simple implementation of 'MaterialCheckBox' which supports error show/hide and clickable
 * links handled by the [ClickableLinkMovementMethod] implementation.
 */
@SuppressLint("RestrictedApi")
class ImmoCheckBox(context: Context, attrs: AttributeSet?
) : MaterialCheckBox(context, attrs, R.attr.checkboxStyle) {

    /**
     * Set by the most recent touch event. It is reset when a click is swallowed or once the gesture ends.
     */
    private var linkTouched = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val text = text
        if (movementMethod is ClickableLinkMovementMethod && text is Spannable) {
            // Records whether the link movement method consumed this touch.
            linkTouched = (movementMethod as ClickableLinkMovementMethod)
                    .onTouchEvent(this, text, event)
            if (linkTouched && (event.actionMasked == MotionEvent.ACTION_UP ||
                        event.actionMasked == MotionEvent.ACTION_CANCEL)) {
                // The flag only covers clicks raised by this gesture.
                post { linkTouched = false }
            }
        }
        // While a link holds the touch, super is skipped so the box does not press or toggle.
        return linkTouched || super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return if (linkTouched) {
            linkTouched = false // The click was already handled by the touched link.
            true
        } else {
            super.performClick()
        }
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Any change to the checked state clears a visible error.
        if (isErrorShown) setErrorShown(false)
    }

    override fun setError(sequence: CharSequence?) {
        // The message is ignored; only the error state is shown.
        setErrorShown(true)
    }

    override fun setError(sequence: CharSequence?, drawable: Drawable?) {
        // The drawable is ignored as well.
        setError(sequence)
    }
}
