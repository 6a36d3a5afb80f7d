package messaging.thread.detail

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import lu.lorbevan.android.R

internal class ToolbarLogoLoader(
    private val fragment: MessagingThreadDetailFragment,
    private val context: Context?
) : b7.b_2 {

    override fun b(placeHolder: Drawable?) = Unit

    override fun c(error: Drawable?) = Unit

    override fun a(result: Drawable?) {
        fragment.toolbar.logo = buildToolbarIcon(result)
    }

    private fun buildToolbarIcon(result: Drawable?): LayerDrawable {
        val circleAvatarDrawable = BitmapDrawable(
            fragment.resources,
            androidx.datastore.preferences.protobuf.h1_2.A(h3.b_2.a(result), fragment.avatarSize)
        ).apply { gravity = Gravity.CENTER }

        return LayerDrawable(
            arrayOf(
                circleAvatarDrawable,
                en.b_2.d(context!!, R.drawable.messaging_toolbar_avatar_background)
            )
        )
    }
}
