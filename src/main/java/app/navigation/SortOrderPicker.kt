/*
 * Navigation event holding a title and a mutable ArrayList of PreferenceOption entries.
 */
package app.navigation

import preference.PreferenceOption

data class SortOrderPicker(
    val title: String,
    val sortOrderList: ArrayList<PreferenceOption>,
): NavEvent
