/*
 * Keeps a checkbox group's selection and turns it into a key/value map for a search filter.
 * Arguments in savedStateHandle choose single or multi selection and seed the first selection.
 * selectItem updates the selection and saves it so it survives recreation. confirmSelection builds
 * the map and raises the confirmed flag, and filtersUiState combines selection, map and flag into
 * one state.
 */
package app.search.async

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.x0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import java.util.HashMap
import java.util.LinkedHashSet

class CheckboxGroupViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val singleSelection = savedStateHandle.get<Boolean>("single_selection")
    private val filtersData = savedStateHandle.get<Map<String, String>>("filters_data_map")

    private val _selectedItems = MutableStateFlow<MutableSet<String>>(LinkedHashSet())

    private val _filterValues = MutableStateFlow(HashMap<String, String>())
    private val _hasChanges = MutableStateFlow(false)
    /**
     * Same flow as _hasChanges, not a copy, so it turns true when confirmSelection runs.
     */
    internal val dismissEvent: MutableStateFlow<Boolean> get() = _hasChanges

    /**
     * Emits a WithFilters state whenever any of the three flows changes; it stays Unknown until
     * first collected, and upstream keeps running 5 seconds after the last collector leaves.
     */
    val filtersUiState: StateFlow<SearchFilterState> = combine(
        _selectedItems,
        _filterValues,
        _hasChanges,
        ::combineFiltersUiState
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = SearchFilterState.Unknown
    )

    init {
        // A selection saved by selectItem wins; only without one is the selection seeded from
        // filtersData.
        savedStateHandle.get<MutableSet<String>>("selected_items")?.let { selectedItems ->
            _selectedItems.value = selectedItems
        } ?: run {
            val isSingleSelection = singleSelection ?: false
            if (isSingleSelection) {
                // Seeds only value0, adding an empty string when filtersData or that entry is
                // missing.
                _selectedItems.value.add(filtersData?.get("value0") ?: "")
            } else {
                // Runs once per x0_2.p(filtersData) and adds x0_2.q(index, filtersData) for each
                // index whose value entry is "1"; value0 "1" with value1 "0" adds only index 0's
                // entry.
                repeat(x0_2.p(filtersData)) {
                    if (filtersData?.get("value$it") ?: "" == "1") {
                        _selectedItems.value.add(x0_2.q(it, filtersData))
                    }
                }
            }
        }
    }

    private fun combineFiltersUiState(
        selectedItems: Set<String>,
        filterValues: HashMap<String, String>,
        hasChanges: Boolean
    ) = SearchFilterState.WithFilters(
        selectedItems = selectedItems,
        filtersMap = filterValues,
        isConfirmed = hasChanges
    )

    fun refreshFiltersUiState() {
        val isSingleSelection = singleSelection ?: false
        _filterValues.value = if (isSingleSelection) {
            hashMapOf(
                "key" to (filtersData?.get("key") ?: ""),
                "type" to "single_selection_checkboxes",
                "value0" to (_selectedItems.value.firstOrNull() ?: "")
            )
        } else {
            hashMapOf(
                "key" to (filtersData?.get("key") ?: ""),
                "type" to "multi_selection",
                "count" to x0_2.p(filtersData).toString()
            ).apply {
                repeat(x0_2.p(filtersData)) {
                    val itemKey = x0_2.q(it, filtersData)
                    put("key$it", itemKey)
                    put("value$it", if (_selectedItems.value.contains(itemKey)) "1" else "0")
                }
            }
        }
    }

    val filterValues: StateFlow<HashMap<String, String>> get() = _filterValues

    /** Checks or unchecks the entry with [key]; with single selection it replaces the selection. */
    fun selectItem(key: String, selected: Boolean) {
        // A new set is built because StateFlow skips a value equal to the current one, so mutating
        // the held set in place would not emit; the copy is also saved for init to restore.
        val items = LinkedHashSet(_selectedItems.value)
        if (singleSelection == true) items.clear()
        if (selected) items.add(key) else items.remove(key)
        _selectedItems.value = items
        savedStateHandle["selected_items"] = items
    }

    /** The search button: the selection's values are built and the state turns confirmed. */
    fun confirmSelection() {
        // The map is built before the flag turns true, so code reacting to dismissEvent reads the
        // new filterValues.
        refreshFiltersUiState()
        _hasChanges.value = true
    }
}
