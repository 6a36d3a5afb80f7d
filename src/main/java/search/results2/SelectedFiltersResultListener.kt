/*
 * Reads SelectedFiltersArgs from a fragment result and passes its filters to the view model as
 * FiltersParams, with both other arguments null.
 */
package search.results2

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.search.async.SelectedFiltersArgs
import app.search.ui.FiltersParams

internal class SelectedFiltersResultListener(
    private val fragment: SearchResultsFragment
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        //Handle here the result of the filter selection
        val selectedFiltersArgs = if (Build.VERSION.SDK_INT >= 34) {
            result.getParcelable("extra_selected_filters_args", SelectedFiltersArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            result.getParcelable<Parcelable>("extra_selected_filters_args")
        } as? SelectedFiltersArgs

        // A missing key or a parcelable of another type yields null, and then the filters are not
        // updated.
        selectedFiltersArgs?.also {
            fragment.viewModel.updateFilters(FiltersParams(it.filters, null, null))
        }
    }
}
