/*
 * Launches FiltersActivity to edit an existing search and turns its result back into the edited
 * Search. The input search is sent under search_args and, after MapUtils parses it, under
 * location_args. The result is read back from the same search_args key.
 */
package filters.search

import android.app.Activity
import android.content.Intent
import android.content.Context
import app.map2.MapUtils
import h.a_2
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.search.data.entity.Search

class FiltersActivityResultContract : a_2<FiltersActivityResultInput, FiltersActivityResultOutput?>() {
    override fun a(context: Context, input: FiltersActivityResultInput): Intent {
        return Intent(context, FiltersActivity::class.java)
            .putExtra("location_args", MapUtils.parseLocation(input.search, null))
            .putExtra("search_args", input.search)
            .putExtra("edit_search_args", true)
            .putExtra("first_load", false)
    }

    override fun c(intent: Intent?, resultCode: Int): FiltersActivityResultOutput? {
        // A cancelled or other non-OK result yields null, so callers get no output.
        if (resultCode != Activity.RESULT_OK) return null
        val search = intent?.getParcelableExtra<Search>("search_args")
        // On RESULT_OK the returned intent must hold a Search under search_args, or the non-null
        // assertion throws.
        return FiltersActivityResultOutput(search!!)
    }
}
