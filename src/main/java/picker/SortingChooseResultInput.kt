/*
 * Wraps a list of PreferenceOption values in one immutable data holder.
 */
package picker

import preference.PreferenceOption

data class SortingChooseResultInput(val sortOrderList: List<PreferenceOption>)
