/*
 * Builds a vertical panel from login_view_layout, with a login button and a register button that
 * share one click listener. Construction inflates the layout into this view and checks that both
 * buttons and title_view exist. If one is missing, it throws a NullPointerException that names
 * that ID's resource. It then sets width, orientation, background and padding in code.
 */
package it.mivenia.android.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import databinding.LoginViewLayoutBinding
import dimensions.scaleByDensity
import lu.lorbevan.android.R
import viewutils.findViewByIdSafe
import viewutils.resolveColorSurface

class LoginView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    val binding: LoginViewLayoutBinding

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.login_view_layout, this)
        val loginBtn = findViewByIdSafe<MaterialButton>(R.id.login_btn, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.login_btn)
            )
        val registerBtn = findViewByIdSafe<MaterialButton>(R.id.register_btn, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.register_btn)
            )
        // title_view is only checked for presence; it is not kept in the binding.
        findViewByIdSafe<TextView>(R.id.title_view, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.title_view)
            )
        binding = LoginViewLayoutBinding(this, loginBtn, registerBtn)

        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        setBackgroundColor(resolveColorSurface(context))
        // Padding starts as 16 horizontally and 24 vertically before scaling, and toInt truncates
        // the result, so a scaled value of 40.5 becomes 40.
        val edge = scaleByDensity(context, 16f).toInt()
        val vertical = scaleByDensity(context, 24f).toInt()
        setPadding(edge, vertical, edge, vertical)
    }

    /**
     * This does not call super, so the panel gets no listener of its own. The one listener, or
     * null to clear, goes to both buttons, and callers tell them apart by view ID.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.loginBtn.setOnClickListener(listener)
        binding.registerBtn.setOnClickListener(listener)
    }
}
