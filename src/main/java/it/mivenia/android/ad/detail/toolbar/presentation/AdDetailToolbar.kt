package it.mivenia.android.ad.detail.toolbar.presentation

import app.media.UiUtils
import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem

import animation.HeartAnimationDrawable
import animation.HeartAnimationListener
import animation.RegistrationUiState

import com.google.android.material.appbar.MaterialToolbar


import java.lang.ref.WeakReference

import lu.lorbevan.android.R

import theme.resolveColorOnSurfacePrimaryHighContrast

import toolbar.ToolbarSaveCallback

class AdDetailToolbar(
    context: Context, attrs: AttributeSet?,
) : MaterialToolbar(context, attrs) {
    /**
     * Menu items stay null until the owner assigns them. Every update below tolerates null.
     */
    var menuLike: MenuItem? = null
    var menuDislike: MenuItem? = null
    var menuShare: MenuItem? = null
    private val iconTint = resolveColorOnSurfacePrimaryHighContrast(context)
    val iconShare = UiUtils.getTintedDrawable(context, R.drawable.ic_share, iconTint)
    val iconBack = UiUtils.getTintedDrawable(context, R.drawable.ic_circular_arrow_left, iconTint)
    val iconDislikeInactive = UiUtils.getTintedDrawable(context, R.drawable.ic_bin_action_inactive, iconTint)

    private val animatedLikeIcon = HeartAnimationDrawable()
    /**
     * This is always true, so showShareOnly returns early only when a menu item is missing.
     */
    private val animationEnabled = true

    init {
        // Loads the heart animation from the raw resources
        val rawStatesAnim = RegistrationUiState.loadRawString(context, R.raw.ic_heart_animation)
        // The listener gets the context weakly, alongside the application context.
        // ToolbarSaveCallback is registered on the loaded state.
        RegistrationUiState.load(
            rawStatesAnim,
            HeartAnimationListener(
                WeakReference(context),
                context.applicationContext,
                R.raw.ic_heart_animation,
                rawStatesAnim
            ),
            null
        ).addListener(ToolbarSaveCallback(this))
    }

    fun setMenuVisibility(isVisible: Boolean) {
        menuLike.setItemState(isVisible)
        menuDislike.setItemState(isVisible)
        menuShare.setItemState(isVisible)
    }

    fun showShareOnly() {
        // Does nothing unless all three items exist, so a partly built menu keeps its current
        // state.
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
         * Visibility and enabled state always change together, so a hidden item stays disabled. A
         * null item is skipped.
         */
        fun MenuItem?.setItemState(isVisible: Boolean) {
            this?.apply { setVisible(isVisible) }
            this?.apply { setEnabled(isVisible) }
        }
    }
}
