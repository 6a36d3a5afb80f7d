/*
 * Shows an "n / total" image counter in a single TextView inflated into this layout. imagesCount
 * must be set before updateCounter is called.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.TwoTextBinding2
import lu.lorbevan.android.R

class GalleryCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    private val binding: TwoTextBinding2

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated with attachToRoot false and then added here, so view is the
        // layout's own root. The cast below requires that root to be a TextView.
        val view = inflater.inflate(R.layout.gallery_counter, this, false)
        addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val counterView = view as TextView
        // Both binding slots hold the same TextView.
        binding = TwoTextBinding2(counterView, counterView)
    }

    var imagesCount: Int = 0

    fun updateCounter(imageIndex: Int) {
        binding.titleText.visibility = View.VISIBLE
        // imageIndex is zero-based, so index 2 with an imagesCount of 5 shows "3 / 5". The view is
        // made visible on every update.
        binding.titleText.text = String.format("%d / %d", imageIndex + 1, imagesCount)
    }
}
