/*
 * Inflates the likes-counter layout into this LinearLayout and ends construction with the resource
 * name if its text view is missing. setLikesCount writes the given string into that label
 * unchanged.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.LabelBinding
import app.ui.view.ViewUtils
import lu.lorbevan.android.R

class LikesCounterView(context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private val binding: LabelBinding

    init {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.likes_counter, this, false)
        addView(view)
        val label = ViewUtils.findChildViewById(R.id.likes_counter, view) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.likes_counter)
            )
        // The cast requires the inflated layout's root to be a LinearLayout.
        binding = LabelBinding(view as LinearLayout, label);
    }

    fun setLikesCount(likesCount: String) {
        binding.label.text = likesCount;
    }
}
