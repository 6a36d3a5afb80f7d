/*
 * Navigation event carrying a list of sort-order PreferenceOption values.
 */
package app.navigation

import preference.PreferenceOption

data class SortingChooser(val sortOrderList: List<PreferenceOption>) : NavEvent
