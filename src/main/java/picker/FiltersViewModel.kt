/*
 * Drives a filter picker: each change to the two picked values is passed, with the saved info map,
 * to a lazily built filters object, and when that object exposes a selection map, any previous
 * SelectionRequest is disposed and a new one is run with a FiltersListener. showCount writes a
 * formatted ads count into the title flow, and dismiss stops the active request and closes the
 * filters object.
 */
package picker

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import ad.listing.AdRepository
import app.filter.rows.FilterStateFactory
import it.mivenia.android.search.data.entity.Search
import java.util.HashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import picker.PickerItem as PickerValue
import requests.SelectionRequest
import app.config2.AppSettings
import lu.lorbevan.android.R
import search.SearchUtils

class FiltersViewModel(
    private val app: Application,
    tracker: AdRepository,
    appSettings: AppSettings,
    filterStateFactory: FilterStateFactory,
    savedStateHandle: SavedStateHandle
) : PickerViewModel {

    private val tracker: AdRepository = tracker
    internal val searchArgs: Search? = savedStateHandle["search_args"]
    private val infoPicker: HashMap<String, String>? = savedStateHandle["info_picker"]
    /**
     * Computed once at construction; when false, onSelectionChanged does nothing for the life of
     * this view model.
     */
    private val hasSearchArgs: Boolean = appSettings.isLocationEnabled && searchArgs != null
    /**
     * Built on first access, either on the first selection change or in dismiss, so dismiss
     * creates it if no selection was made before.
     */
    private val filtersLazy by lazy { FiltersProvider(filterStateFactory, this)() }

    /**
     * Holds at most one request; each new one replaces the previous reference.
     */
    private var activeRequest: SelectionRequest? = null

    val loadingState = MutableStateFlow(false)
    /**
     * Read-only view of loadingState, so it holds the same value as loadingState at all times.
     */
    override val confirmEnabled: StateFlow<Boolean> = loadingState.asStateFlow()

    private val titleState = MutableStateFlow<String?>(null)
    override val title: StateFlow<String?> = titleState.asStateFlow()

    override fun onSelectionChanged(first: PickerValue?, second: PickerValue?) {
        if (!hasSearchArgs) return

        // The result of matches is discarded; only its effect on filtersLazy matters before
        // selectionMap is read.
        infoPicker?.let { filtersLazy.matches(it, first, second) }

        filtersLazy.selectionMap?.let {
            // Disposing first keeps a single request alive, so a slower earlier request is not
            // left running next to the new one.
            activeRequest?.disposeRequest()
            SelectionRequest(tracker, it).apply { execute(FiltersListener(this@FiltersViewModel)) }
                .also { activeRequest = it }
        }
    }

    /** Shows the ads count of the current selection on the confirm button. */
    internal fun showCount(count: Int) {
        titleState.value = "${SearchUtils.formatNumber(count)} ${app.getString(R.string._annunci)}"
    }

    override fun dismiss() {
        activeRequest?.disposeRequest()
        filtersLazy.close()
    }

}
