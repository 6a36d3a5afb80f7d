package it.mivenia.android.filters.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.filters.FiltersResultInput
import app.filters.FiltersResultOutput
import app.map2.MapUtils
import it.mivenia.android.search.data.entity.Search

/**
 * Opens [FiltersActivity] on a search and reads back the search it hands over under "search_args".
 */
class FiltersActivityContract : ActivityResultContract<FiltersResultInput, FiltersResultOutput?>() {

    override fun createIntent(context: Context, input: FiltersResultInput): Intent =
        Intent(context, FiltersActivity::class.java)
            .putExtra("search_args", input.search)
            // The screen's filters start from the search's place.
            .putExtra("location_args", MapUtils.parseLocation(input.search))
            .putExtra("entry_point", input.entryPoint as Parcelable?)
            .putExtra("search_results_args", input.isFromSearchResults)

    override fun parseResult(resultCode: Int, intent: Intent?): FiltersResultOutput? {
        // Any result other than RESULT_OK, including cancel, yields null.
        if (resultCode != Activity.RESULT_OK) return null
        val search = if (Build.VERSION.SDK_INT >= 34) {
            intent?.getParcelableExtra("search_args", Search::class.java)
        } else {
            intent?.getParcelableExtra<Parcelable>("search_args") as? Search
        }
        // The filters screen returns only the search, never a saved one.
        return FiltersResultOutput(search, false)
    }
}
