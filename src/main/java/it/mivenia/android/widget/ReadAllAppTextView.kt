package it.mivenia.android.widget

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.widget.StatefulTextView
import lu.lorbevan.android.R
import app.promo.resolveColorPrimary
import app.ui.widgets.ReadAllLayoutListener

/**
 * Text view with a clickable *Read All* part appended at the end of the text.
 */
class ReadAllAppTextView : StatefulTextView {
    /**
     * Always assigned in the constructor, before any caller can read it.
     */
    internal lateinit var readAllText: String
    internal var readAllListener: OnReadAllClickListener? = null
    internal var readAllColor: Int

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val locale = context.resources.configuration.locales[0]

        // Configure text
        readAllText = " ${context.getString(R.string._leggi_tutto).uppercase(locale)}"
        // When no attributes are given, the text still has the leading space.
        readAllColor = context.resolveColorPrimary()

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.ReadAllAppTextView, 0, 0).apply {
                val customText = getString(0)
                // When the attribute is absent, uppercasing defaults to on.
                val applyUpperCase = getBoolean(1, true)

                // The leading space separates the appended part from the body text it follows.
                readAllText = " ${
                    if (customText.isNullOrEmpty()) {
                        context.getString(R.string._leggi_tutto)
                    } else {
                        customText
                    }
                }"

                if (applyUpperCase) {
                    readAllText = readAllText.uppercase(locale)
                }

                // Configure text color
                readAllColor = getColor(2, context.resolveColorPrimary())

                recycle()
            }
        }
    }

    /*
     * Custom methods
     */
    /**
     * Add an optional listener that will be invoked once users taps on *Read All* text.
     *
     * @param listener listener to bind.
     */
    fun setOnReadAllClickListener(listener: OnReadAllClickListener?) {
        readAllListener = listener
    }

    /*
     * Override methods
     */
    override fun setText(
        text: CharSequence,
        type: TextView.BufferType,
    ) {
        // Set the text to the view.
        super.setText(text, type)

        // A new listener is registered on every setText call. This view is passed both as the
        // target and as the source of readAllText.
        viewTreeObserver.addOnGlobalLayoutListener(
            /* listener = */ ReadAllLayoutListener(
                observer = viewTreeObserver,
                rootView = this,
                textView = this
            )
        )
    }

    /** Sets the text without registering another layout listener, for [ReadAllLayoutListener]. */
    private fun setTextWithoutListener(text: CharSequence, type: TextView.BufferType) = super.setText(text, type)

    companion object {
        internal fun invokeSuperSetText(view: ReadAllAppTextView, text: CharSequence, type: TextView.BufferType) =
            view.setTextWithoutListener(text, type)
    }

    /*
     * Supporting objects
     */
    /**
     * Read all listener.
     */
    fun interface OnReadAllClickListener {
        /**
         * Invoked when tap on *Read All*.
         */
        fun onReadAllClick()
    }

    /**
     * Wrapper for read all text.
     */
    class ReadAllClickableSpan(
        private val textPaint: TextPaint,
        private val listener: OnReadAllClickListener?,
    ) : ClickableSpan() {
        /**
         * @see [ClickableSpan.updateDrawState]
         */
        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link styling, and textPaint is then copied over it.
            super.updateDrawState(ds)

            with(ds) {
                isUnderlineText = false
                set(textPaint)
            }
        }

        /**
         * @see [ClickableSpan.onClick]
         */
        override fun onClick(view: View) {
            // With a null listener, a tap does nothing.
            listener?.onReadAllClick()
        }
    }
}
