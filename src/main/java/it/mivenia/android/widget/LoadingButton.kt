package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.LoadingButtonBinding
import app.ui.widgets.ButtonAnimationTask

/**
 * A button that shows its label, or a progress animation while loading. The label is the default
 * text until an alternate text (such as a results count) is set.
 */
class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: LoadingButtonBinding = LoadingButtonBinding.inflate(LayoutInflater.from(context), this)

    var defaultText: CharSequence? = binding.labelView.text

    var alternateText: CharSequence? = null

    /** Keeps [text] as the alternate text and shows it, or the default text when it is empty. */
    fun setText(text: CharSequence?) {
        alternateText = text
        binding.labelView.text = if (!text.isNullOrEmpty()) text else defaultText
    }

    /** Hides the label and plays the progress animation until the loading ends. */
    fun showLoading() {
        binding.labelView.visibility = View.INVISIBLE
        binding.progressView.visibility = View.VISIBLE
        post(ButtonAnimationTask(this, true))
    }
}
