/*
 * Builds the user info panel from profile_user_info. Construction inflates the layout into this
 * view and requires seven child views, throwing a NullPointerException that names the resource of
 * the first one missing. Six of those views go into the binding, through which the panel's content
 * is set, since this class sets no text or image itself. It only sets full width, wrapped height
 * and the surface background.
 */
package it.mivenia.android.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import databinding.ProfileUserInfoBinding
import lu.lorbevan.android.R
import viewutils.findViewByIdSafe
import viewutils.resolveColorSurface

class UserInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    internal val binding: ProfileUserInfoBinding

    init {
        // The inflated children attach directly to this FrameLayout, so the lookups below search
        // this view.
        LayoutInflater.from(context).inflate(R.layout.profile_user_info, this)
        val alertView = findViewByIdSafe<TextView>(R.id.alert_view, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.alert_view)
            )
        val btnEditProfile = findViewByIdSafe<TextView>(R.id.btn_edit_profile, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.btn_edit_profile)
            )
        // profile_container is checked for presence only and is left out of the binding.
        findViewByIdSafe<FrameLayout>(R.id.profile_container, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.profile_container)
            )
        val profileName = findViewByIdSafe<TextView>(R.id.profile_name, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.profile_name)
            )
        val profileUserImage = findViewByIdSafe<ImageView>(R.id.profile_user_image, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.profile_user_image)
            )
        val profileUserInitials = findViewByIdSafe<TextView>(R.id.profile_user_initials, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.profile_user_initials)
            )
        val textRoleType = findViewByIdSafe<TextView>(R.id.text_role_type, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.text_role_type)
            )
        // The arguments are positional and five of them are TextViews, so a wrong order still
        // compiles but binds views to the wrong fields.
        binding = ProfileUserInfoBinding(
            this, alertView, btnEditProfile, profileName, profileUserImage, profileUserInitials,
            textRoleType
        )

        // Width MATCH_PARENT and height WRAP_CONTENT are set on the view itself at construction.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setBackgroundColor(resolveColorSurface(context))
    }
}
