/*
 * Supplies the agency detail toolbar menu with a single share action. onCreateMenu inflates the
 * menu and tints the share icon with the theme's high-contrast surface colour. Selecting that item
 * opens a system chooser that offers shareText as plain text.
 */
package agency.detail

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import lu.lorbevan.android.R
import analytics.braze.SearchUtils
import app.media.UiUtils

/**
 * Menu provider for agency detail.
 */
internal class AgencyDetailMenuProvider(
    private val fragment: AgencyDetailFragment,
    private val shareText: String,
) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_agency_detail, menu)
        val shareItem = fragment.binding.toolbar.menu.findItem(R.id.agency_detail_share_menu_item)
        shareItem.icon = UiUtils.getTintedDrawable(
            context = fragment.requireContext(),
            res = R.drawable.ic_share,
            tintColor = SearchUtils.resolveColorOnSurfacePrimaryHighContrast(fragment.requireContext()),
        )
    }

    override fun onMenuClosed(menu: Menu) = Unit

    override fun onPrepareMenu(menu: Menu) = Unit

    /**
     * Returns true only for the share item, so any other item is left for other handlers to
     * process.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.agency_detail_share_menu_item) {
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, shareText)
                type = "text/plain"
            }
            // A null chooser title lets the system use its default heading.
            fragment.startActivity(Intent.createChooser(intent, null))
            return true
        }
        return false
    }
}
