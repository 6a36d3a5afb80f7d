/*
 * Toolbar for the ad detail screen. It holds tinted share, back and delete icons, a heart
 * animation drawable, and references to like, dislike and share menu items, which start null and
 * are assigned from outside. The visibility helpers set visible and enabled together and skip any
 * item that is still null. The heart animation is loaded asynchronously during construction, with
 * a ToolbarSaveCallback registered as its listener.
 */
package it.mivenia.android.ad.detail.toolbar.presentation

import app.media.UiUtils
import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable

import com.google.android.material.appbar.MaterialToolbar


import lu.lorbevan.android.R

import theme.resolveColorOnSurfacePrimaryHighContrast

import toolbar.ToolbarSaveCallback

class AdDetailToolbar(
    context: Context, attrs: AttributeSet?,
) : MaterialToolbar(context, attrs) {
    var menuLike: MenuItem? = null
    var menuDislike: MenuItem? = null
    var menuShare: MenuItem? = null
    /**
     * The color is resolved once at construction, and all three icons are tinted with it.
     */
    val tintColor = resolveColorOnSurfacePrimaryHighContrast(context)
    val shareIcon = UiUtils.getTintedDrawable(context, R.drawable.ic_share, tintColor)
    val backIcon = UiUtils.getTintedDrawable(context, R.drawable.ic_circular_arrow_left, tintColor)
    val deleteIcon = UiUtils.getTintedDrawable(context, R.drawable.ic_bin_action_inactive, tintColor)

    val likeAnimation = LottieDrawable()
    /**
     * This is constant true, so the animation check in showShareOnly never returns early and
     * isMenuReady is always true.
     */
    private val animationEnabled = true

    init {
        // Loads the heart animation from the raw resources
        // ToolbarSaveCallback is registered on the loaded state.
        LottieCompositionFactory.fromRawRes(context, R.raw.ic_heart_animation).addListener(ToolbarSaveCallback(this))
    }

    fun setMenuVisibility(isVisible: Boolean) {
        menuLike.setItemState(isVisible)
        menuDislike.setItemState(isVisible)
        menuShare.setItemState(isVisible)
    }

    fun showShareOnly() {
        // Returns without changes unless all three menu items are set. Otherwise only share stays
        // visible and enabled.
        when {
            (menuShare == null || menuLike == null || menuDislike == null || !animationEnabled) -> return
            else -> {
                menuLike.setItemState(false)
                menuDislike.setItemState(false)
                menuShare.setItemState(true)
            }
        }
    }

    private companion object {
        /**
         * The safe calls make this a no-op on a null item.
         */
        fun MenuItem?.setItemState(isVisible: Boolean) {
            this?.apply { setVisible(isVisible) }
            this?.apply { setEnabled(isVisible) }
        }
    }

    /** The menu can come back once the share animation is available (always, see animationEnabled). */
    val isMenuReady: Boolean get() = animationEnabled
}
