package filters.search

import ad.listing.AdRepository
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.filter.rows.FilterStateFactory
import ads.AdResultsCountResponse
import com.google.gson.internal.d_2
import it.mivenia.android.filters.domain.FiltersApi
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.LoadingButton
import j40.y_2
import search.SearchUtils
import search.creation.AdResultsCountRequest

/**
 * Applies the selected filters and shows the resulting ads count
 * on the search button.
 */
internal class FiltersSearchHandler(
    private val lifecycle: Lifecycle,
    search: Search,
    private val adRepository: AdRepository,
    filterStateFactory: FilterStateFactory,
    private val searchButton: LoadingButton,
    private val onFiltersChanged: (FiltersApi) -> Unit
) : FiltersSearcher, DefaultLifecycleObserver {

    /**
     * Built once, with the current search already applied, so the first count reflects the
     * existing selection.
     */
    val filters: FiltersApi = filterStateFactory.getConfig().apply {
        // Initializes the filter environment with the already selected filters
        applySearch(search)
    }

    private var request: AdResultsCountRequest? = null

    init {
        // Being a lifecycle observer, filters close can be implicitly lifecycle-dependant
        lifecycle.addObserver(this)
    }

    /**
     * After onDestroy the filters are closed and the request disposed, so nothing may run on them.
     */
    override fun applyFilters() {
        // Nothing to do once the lifecycle is destroyed
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

        // notify the changes of the filters
        onFiltersChanged(filters)

        // A null selection map means no count request is made.
        val selectionMap = filters.selectionMap

        // The old request is disposed before the field is replaced, since onDestroy can only reach
        // the current one.
        request?.disposeRequest()

        // Executing count request fetching results number
        request = AdResultsCountRequest(
            adRepository = adRepository,
            params = selectionMap,
        ).also {
            it.execute(
                object : y_2<AdResultsCountResponse>() {
                    override fun b() {}

                    override fun d(response: AdResultsCountResponse) {
                        // Throws ClassCastException if the response is not an
                        // AdResultsCountResponse; the raw count and its formatted text are both
                        // passed on.
                        val value = (response as AdResultsCountResponse).count
                        d_2.p(
                            searchButton,
                            value,
                            SearchUtils.formatNumber(value)
                        )
                    }

                    override fun g() {
                        searchButton.showLoading()
                    }

                    override fun onError(throwable: Throwable) {
                        // Cannot fetch count for some reason
                        d_2.p(searchButton, null, null)
                    }
                }
            )
        }
    }

    /* observer implementation */

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Whenever the owner is shutting down, the count request is canceled
        // and the selected filters are closed
        request?.disposeRequest()
        filters.close()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
