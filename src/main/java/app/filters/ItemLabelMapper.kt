/*
 * Maps a list position to a triple of that position with the fragment's data id and name at it.
 */
package app.filters

import it.mivenia.android.filters.presentation.MultiSelectDialogFragment

internal class ItemLabelMapper(private val fragment: MultiSelectDialogFragment) :
    (Int) -> Triple<Int, String?, String?> {
    override fun invoke(position: Int) = fragment.run {
        Triple(position, getDataId(position), getDataName(position))
    }
}
