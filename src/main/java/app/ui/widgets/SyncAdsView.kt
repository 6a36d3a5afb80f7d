package app.ui.widgets

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.ui.binding.EmptyViewBinding
import com.google.android.material.button.MaterialButton
import lu.lorbevan.android.R
import util.ViewUtils

/**
 * That's the [LinearLayout] used to show the sync ads info.
 */
class SyncAdsView(context: Context) : LinearLayout(context), View.OnClickListener {
    private val binding: EmptyViewBinding
    private var loginListener: OnLoginClickListener? = null
    private var closeListener: OnCloseClickListener? = null

    init {
        // Inflated with this view as root, so the layout's children attach directly to it.
        LayoutInflater.from(context).inflate(R.layout.sync_ads_view_list, this)

        // Each required view is looked up. A missing id throws NullPointerException with the
        // resource name.
        binding = EmptyViewBinding(
            this,
            ViewUtils.findChildViewById(R.id.btn_close, this) as ImageView? ?: throw NullPointerException(
                "Missing required view with ID: ${
                    resources.getResourceName(
                        R.id.btn_close
                    )
                }"
            ),
            ViewUtils.findChildViewById(R.id.btn_login, this) as MaterialButton? ?: throw NullPointerException(
                "Missing required view with ID: ${
                    resources.getResourceName(
                        R.id.btn_login
                    )
                }"
            ),
            ViewUtils.findChildViewById(R.id.image_view, this) as ImageView? ?: throw NullPointerException(
                "Missing required view with ID: ${
                    resources.getResourceName(
                        R.id.image_view
                    )
                }"
            ),
            ViewUtils.findChildViewById(R.id.sv_title_view, this) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${
                    resources.getResourceName(
                        R.id.sv_title_view
                    )
                }"
            ),
            2
        )

        // Vertical and centered, with default_padding on all four sides.
        setBackgroundColor(ViewUtils.resolveBackgroundColor(context))
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.default_padding)
        setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize)
    }

    /**
     * The login and close buttons each forward to their own listener.
     */
    override fun onClick(v: View) {
        if (v.id == (binding.btnLogin as MaterialButton).id) {
            loginListener?.onLoginClick()
        } else {
            if (v.id == (binding.btnClose as ImageView).id) closeListener?.onCloseClick()
        }
    }

    /** @param listener Enables the close button click handling, or null to disable it. */
    fun setOnCloseClickListener(listener: OnCloseClickListener?) {
        closeListener = listener
        (binding.btnClose as ImageView).setOnClickListener(if (listener != null) this else null)
    }

    /** @param listener Sets the listener for the login button, or null to remove it. */
    fun setOnLoginClickListener(listener: OnLoginClickListener?) {
        // Stored so onClick can forward. This view itself is the button's click listener.
        loginListener = listener
        (binding.btnLogin as MaterialButton).setOnClickListener(if (listener != null) this else null)
    }

    /** @param stringRes Sets this view title. */
    fun setTitle(@StringRes stringRes: Int) {
        (binding.titleView as TextView).setText(stringRes)
    }

    /** Listener for the close button. */
    interface OnCloseClickListener {
        /** That's fired when the user clicks in the close button.  */
        fun onCloseClick()
    }

    /** Listener for the login button. */
    interface OnLoginClickListener {
        /** That's fired when the user clicks in the login button.  */
        fun onLoginClick()
    }
}
