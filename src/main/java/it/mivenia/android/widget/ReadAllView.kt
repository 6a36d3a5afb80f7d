/*
 * Builds a vertical container that inflates a layout with a button, then puts a StatefulTextView
 * above it, created from the same attribute set. setText sets the text and registers a layout
 * listener that removes itself after its first callback. Once the text is laid out, that listener
 * shows the button only when the last visible line is ellipsized. Button taps go to
 * readAllListener, which is set through setOnReadAllClickListener; while it is null, taps do
 * nothing.
 */
package it.mivenia.android.widget

import android.content.Context
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.widget.StatefulTextView
import com.google.android.material.button.MaterialButton
import databinding.ReadAllViewBinding
import logging.Log2
import lu.lorbevan.android.R
import app.promo.findViewByIdRecursive

/**
 * `Read All` widget: a text view with a button shown when the text is ellipsized.
 */
open class ReadAllView : LinearLayout {
    internal var readAllListener: ReadAllAppTextView.OnReadAllClickListener? = null
    val binding: ReadAllViewBinding
    val textView: TextView

    /**
     * Constructor
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    /**
     * Constructor
     *
     * @param context Context
     * @param set set
     * @param defStyleAttr defStyle
     */
    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.read_all_view, this)

        // If the button is missing, construction fails with a NullPointerException that names the
        // resource, so binding always wraps a real button.
        val button = findViewByIdRecursive(R.id.read_all_view_button, this) as MaterialButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.read_all_view_button)
            )
        binding = ReadAllViewBinding(this, button)

        // These match-parent params replace any params the view had at this point in construction.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        orientation = VERTICAL

        // inflate text view
        textView = StatefulTextView(context, set).apply {
            id = R.id.read_all_view_text
        }

        // Index 0 puts the text above the inflated button in the vertical order, and the text view
        // takes the attributes given to this container, such as maxLines and ellipsize.
        this.addView(textView, 0)

        // apply listener to button
        binding.readAllViewButton.setOnClickListener {
            readAllListener?.onReadAllClick()
        }
    }

    /**
     * Add an optional listener that will be invoked once users taps on *Read All* text.
     *
     * @param listener listener to bind.
     */
    open fun setOnReadAllClickListener(listener: ReadAllAppTextView.OnReadAllClickListener?) {
        readAllListener = listener
    }

    /**
     * @see [TextView.setText]
     */
    fun setText(text: CharSequence) {
        this.textView.run {
            setText(text)
            val observer = viewTreeObserver
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Before the first layout pass this is null, readAllVisibility stays true and
                    // the button is shown.
                    val layout: Layout? = textView.layout
                    val maxLines = TextViewCompat.getMaxLines(textView)

                    // the button stays visible until the layout proves the text is not ellipsized
                    var readAllVisibility = true
                    layout?.run {
                        val ellipsize = textView.ellipsize
                        // Only a non-marquee ellipsize with a positive maxLines can cut the text.
                        // For example, with maxLines 3, ellipsize END and text needing 5 lines,
                        // line index 2 reports ellipsized characters, so the button stays visible.
                        // Any other setup hides it.
                        if (ellipsize != null && ellipsize != TextUtils.TruncateAt.MARQUEE && maxLines > 0) {
                            try {
                                if (getEllipsisCount(lineCount - 1) == 0) {
                                    readAllVisibility = false
                                }
                            } catch (ex: Exception) {
                                // If the query throws, the button stays visible.
                                Log2.e("ReadAllView", "Could not get ellipsis status", null)
                            }
                        } else {
                            readAllVisibility = false
                        }
                    }

                    // set button visibility
                    binding.readAllViewButton.visibility = if (readAllVisibility) View.VISIBLE else View.GONE

                    // The listener is removed after its first run, so each setText call checks the
                    // text once. If the captured observer is dead, the view's current observer is
                    // used instead.
                    if (observer.isAlive) {
                        observer.removeOnGlobalLayoutListener(this)
                    } else {
                        textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }
}
