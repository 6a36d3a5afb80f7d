/*
 * Builds the ordered list of bottom navigation tab models from a list of tab ids, pairing each
 * known id with its title string and icon.
 */
package app.main

import lu.lorbevan.android.R

/**
 * The lookup map is rebuilt for each id. Duplicate ids give duplicate entries, so [tab_menu,
 * tab_search, tab_menu] yields three items.
 */
class BottomNavTabsFactory(
    menuItemToShow: List<Int>
) {
    // Tabs whose id is in menuItemToShow, in that order; unknown ids are skipped
    val visibleTabs = menuItemToShow.mapNotNullTo(ArrayList<MenuItemViewModel>()) { id ->
        listOf(
            MenuItemViewModel(R.id.tab_search, R.string._cerca, R.drawable.tab_search),
            MenuItemViewModel(R.id.tab_favourite, R.string._salvati, R.drawable.tab_favourite),
            MenuItemViewModel(R.id.tab_sell, R.string._vendi, R.drawable.ic_custom_menu_sell),
            MenuItemViewModel(R.id.tab_publish, R.string._pubblica, R.drawable.ic_plus_circle),
            MenuItemViewModel(R.id.tab_messages, R.string._messaggi, R.drawable.tab_messages),
            MenuItemViewModel(R.id.tab_appraisal, R.string._valuta___immobile, R.drawable.ic_custom_menu_valuate),
            MenuItemViewModel(R.id.tab_menu, R.string._menu, R.drawable.tab_menu),
        ).associateBy { it.id }[id]
    }
}
