/*
 * Wraps a publish button from publish_ad_view_layout and forwards its clicks to an
 * OnPublishClickListener. Construction throws a NullPointerException if the button is missing.
 */
package it.mivenia.android.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import lu.lorbevan.android.R
import viewutils.findViewByIdSafe

class PublishListingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    internal var listener: OnPublishClickListener? = null

    interface OnPublishClickListener {

        fun onPublishListingClicked()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.publish_ad_view_layout, this)
        val publishButton = findViewByIdSafe<MaterialButton>(R.id.publish_button, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.publish_button)
            )
        // The listener is read at click time, so it can be set or replaced after construction;
        // while it is null, clicks do nothing.
        publishButton.setOnClickListener {
            listener?.onPublishListingClicked()
        }
    }

    fun setOnPublishClickListener(l: OnPublishClickListener?) {
        listener = l
    }
}
