package it.mivenia.android.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.LoadingButtonBinding
import app.ui.widgets.ButtonAnimationTask
import lu.lorbevan.android.R

/**
 * Button whose label gives way to an animated progress image while loading. The label shows
 * [alternateText] when it has text, otherwise [defaultText], the android:text of the layout.
 */
class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: LoadingButtonBinding
    var defaultText: CharSequence? = null
    var alternateText: CharSequence? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.loading_button, this)
        binding = LoadingButtonBinding(this, findViewById<TextView>(R.id.label_view), findViewById<ImageView>(R.id.progress_view))
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            defaultText = getText(0)
            recycle()
        }
        binding.labelView.text = defaultText
    }

    /**
     * Ends the loading state and shows [text], or the default text when [text] is empty.
     */
    fun setText(text: CharSequence?) {
        alternateText = text
        post(ButtonAnimationTask(this, false))
        binding.progressView.visibility = View.GONE
        binding.labelView.text = if (TextUtils.isEmpty(text)) defaultText else text
        binding.labelView.visibility = View.VISIBLE
    }

    fun showLoading() {
        binding.labelView.visibility = View.INVISIBLE
        binding.progressView.visibility = View.VISIBLE
        post(ButtonAnimationTask(this, true))
    }
}
