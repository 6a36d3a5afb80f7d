/*
 * Builds and updates the ad detail toolbar menu and routes its item clicks to the presenter. L5
 * inflates the detail menu and stores the like, dislike and share items on the toolbar with their
 * icons, so that k6 can later change those icons or hide the menu. k6 reads the fragment's
 * toolbar, collapse, cache, data-loaded and visibility flags. s1 maps the three item ids to
 * presenter calls.
 */
package ad.detail

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import lu.lorbevan.android.R
import q3.s_2

internal class AdDetailMenuProvider(private val fragment: AdDetailFragment) : s_2 {
    override fun L5(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.detail_menu, menu)
        fragment.binding.toolbar.apply {
            menuLike = menu.findItem(R.id.detail_menu_like)
            menuDislike = menu.findItem(R.id.detail_menu_dislike)
            // If the share item is missing, menuShare stays null and no icon is set.
            menuShare = menu.findItem(R.id.detail_menu_share)?.apply {
                icon = shareIcon
            }
            menuLike?.icon = likeAnimation
        }
    }

    override fun k6(menu: Menu) {
        fragment.run {
            val theToolbar = binding
            if (isToolbarEnabled) {
                // When the toolbar is collapsed, only share is shown and the like and dislike
                // icons are left as they are.
                if (this.isCollapsed) {
                    theToolbar.toolbar.showShareOnly()
                } else {
                    val isFromCache = isFromCache
                    val isOptionsMenuVisible = isOptionsMenuVisible
                    if (theToolbar.toolbar.menuLike != null) {
                        val drawable = theToolbar.toolbar.likeAnimation
                        // For cached ads, the like animation starts if the menu was flagged
                        // visible, else it shows its last frame. Uncached ads show frame 0.
                        if (isFromCache) {
                            if (isOptionsMenuVisible) {
                                drawable.start()
                            } else {
                                drawable.frame = drawable.maxFrame.toInt()
                            }
                        } else {
                            drawable.frame = 0
                        }
                    }
                    // Dislike shows the back icon once data has loaded and the delete icon before
                    // that.
                    val isDataLoaded = isDataLoaded
                    theToolbar.toolbar.menuDislike?.icon =
                        if (isDataLoaded) theToolbar.toolbar.backIcon else theToolbar.toolbar.deleteIcon
                }
            } else if (theToolbar.toolbar.menuShare != null && theToolbar.toolbar.menuLike != null && theToolbar.toolbar.menuDislike != null) {
                // When the toolbar is disabled, the menu is hidden only once all three items
                // exist, which means L5 has already run.
                theToolbar.toolbar.setMenuVisibility(false)
            }
            // This flag is cleared on every path. A later k6 call on a cached ad therefore shows
            // the last animation frame instead of restarting the animation, unless the flag has
            // been set again.
            isOptionsMenuVisible = false
        }
    }

    override fun l5(menu: Menu) = Unit

    /**
     * Returns true for the three handled ids, which consumes the click. Any other id returns
     * false.
     */
    override fun s1(menuItem: MenuItem): Boolean = fragment.run {
        when {
            menuItem.itemId == R.id.detail_menu_share -> {
                this.presenter.onShareClicked()
                true
            }
            menuItem.itemId == R.id.detail_menu_like -> {
                this.presenter.onLikeClicked()
                true
            }
            menuItem.itemId == R.id.detail_menu_dislike -> {
                this.presenter.onDislikeClicked()
                true
            }
            else -> false
        }
    }
}
