/*
 * Coil image target that sets the loaded image as the toolbar logo, layered with a background
 * drawable. Start and error callbacks do nothing, so the logo stays as it was.
 */
package messaging.thread.detail

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.datastore.preferences.protobuf.h1_2
import coil.target.Target
import lu.lorbevan.android.R

internal class ToolbarLogoLoader(
    private val fragment: MessagingThreadDetailFragment,
    private val context: Context?
) : Target {

    override fun onStart(placeholder: Drawable?) = Unit

    override fun onError(error: Drawable?) = Unit

    override fun onSuccess(result: Drawable) {
        fragment.toolbar.logo = buildToolbarIcon(result)
    }

    private fun buildToolbarIcon(result: Drawable): LayerDrawable {
        val circleAvatarDrawable = BitmapDrawable(
            fragment.resources,
            h1_2.A(result.toBitmap(), fragment.avatarSize)
        ).apply { gravity = Gravity.CENTER }

        // LayerDrawable draws its layers in array order, so the background is drawn over the
        // avatar. The context must be non-null when a load succeeds.
        return LayerDrawable(
            arrayOf(
                circleAvatarDrawable,
                ContextCompat.getDrawable(context!!, R.drawable.messaging_toolbar_avatar_background)
            )
        )
    }
}
