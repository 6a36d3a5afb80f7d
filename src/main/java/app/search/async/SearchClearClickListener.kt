/*
 * Click handler for EditSearchFragment where type 0 saves the search and any other type empties
 * the search-name field, skipping the clear when its text is null.
 */
package app.search.async

import android.view.View
import it.mivenia.android.search.presentation.EditSearchFragment

internal class SearchClearClickListener(
    private val fragment: EditSearchFragment,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> fragment.saveSearch()
            else -> fragment.binding.textInputEditTextSearchName.text?.clear()
        }
    }
}
