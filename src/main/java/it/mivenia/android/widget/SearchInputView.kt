package it.mivenia.android.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import dimens.dimenToPx
import lu.lorbevan.android.R
import androidx.appcompat.widget.AppCompatEditText
import app.ui.widgets.SearchFocusListener

/**
 * Extends the base [AppCompatEditText] by adding a paddingStart animation.
 */
class SearchInputView : AppCompatEditText {
    var enablePaddingAnimation: Boolean = false
    lateinit var paddingStartAnimator: ValueAnimator

    /**
     * Optional listener, invoked when the keyboard is dismissed with the back key.
     */
    var onKeyboardDismissedListener: OnKeyboardDismissedListener? = null

    /**
     * Constructor
     *
     * @param context context
     * @param attrs attr
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The animator runs from dimen8 to the start padding read at construction. Later padding
        // changes do not update the end value.
        paddingStartAnimator = ValueAnimator.ofInt(context.dimenToPx(R.dimen.dimen8), paddingStart).apply {
            duration = 150
            interpolator = LinearInterpolator()

            // Each frame sets only the start padding. The other paddings are read live.
            addUpdateListener {
                val paddingStart = it.animatedValue as Int
                setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
            }
        }

        // Dynamic properties styling
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.SearchInputView, 0, 0).apply {
                // Defaults to true when the attribute is absent, but stays false when no
                // attributes are given.
                enablePaddingAnimation = getBoolean(0, true)

                recycle()
            }
        }
    }

    /**
     * @see [View.onDetachedFromWindow]
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // avoid showing the animation if view is being detached
        if (paddingStartAnimator.isRunning) {
            paddingStartAnimator.cancel()
            paddingStartAnimator.removeAllListeners()
        }
    }

    /**
     * Notifies [onKeyboardDismissedListener] when the back key is pressed.
     *
     * @see [onKeyPreIme]
     */
    override fun onKeyPreIme(keyCode: Int, ev: KeyEvent): Boolean {
        // Only the up event of a single press calls onDismissed.
        if (ev.keyCode == KeyEvent.KEYCODE_BACK && ev.action == KeyEvent.ACTION_UP) {
            this@SearchInputView.onKeyboardDismissedListener?.run {
                onDismissed()
            }
        }

        // The event still goes to super, so the keyboard dismissal proceeds as usual.
        return super.onKeyPreIme(keyCode, ev)
    }

    /**
     * Apply a new focus change listener and bypass in case [listener] is null.
     *
     * @see [AppCompatEditText]
     */
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        // A non-null listener is wrapped with this view. Null is passed through, which clears the
        // listener.
        super.setOnFocusChangeListener(
            if (listener != null) {
                SearchFocusListener(searchInput = this, listener)
            } else {
                null
            }
        )
    }

    /**
     * On dismissed listener, called when a back key event has been received.
     */
    interface OnKeyboardDismissedListener {
        /**
         * Called once dismissed.
         */
        fun onDismissed()
    }
}
