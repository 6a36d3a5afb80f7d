/*
 * Backs a picker screen. PickerViewModel3 loads the title, the item lists and the preselections
 * from SavedStateHandle into uiState. It forwards selection changes, the title, confirm-enabled
 * and dismiss to a source PickerViewModel. Two collectors copy the source's flows into uiState for
 * as long as viewModelScope lives. onConfirmClick emits Cancel when the chosen items match the
 * initial ones, otherwise Data. Clearing the view model dismisses the source.
 */
package picker

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.main.RouteViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Log2
import java.text.NumberFormat
import picker.PickerItem

interface PickerViewModel {
    val title: StateFlow<String?>
    val confirmEnabled: StateFlow<Boolean>
    fun onSelectionChanged(first: PickerItem?, second: PickerItem?)
    fun dismiss()
}

class PickerViewModel3(
    private val savedStateHandle: SavedStateHandle,
    private val source: PickerViewModel,
) : RouteViewModel(), PickerViewModel {

    /**
     * Read once at construction; later writes to "info_picker" in the handle never reach the
     * emitted Data.
     */
    private val infoPicker = savedStateHandle.get<HashMap<String, String>>("info_picker")

    private val _state = MutableStateFlow(PickerUiState())

    val uiState: StateFlow<PickerUiState> = _state.asStateFlow()

    override fun onSelectionChanged(firstSelection: PickerItem?, secondSelection: PickerItem?) {
        source.onSelectionChanged(firstSelection, secondSelection)
    }

    override val title: StateFlow<String?> get() = source.title

    override val confirmEnabled: StateFlow<Boolean> get() = source.confirmEnabled

    /**
     * With no replay, an action emitted while nothing collects is lost. With one extra slot and
     * DROP_OLDEST, tryEmit always succeeds, and a slow collector gets only the newest pending
     * action.
     */
    private val _results = MutableSharedFlow<PickerAction>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val results: SharedFlow<PickerAction> = _results.asSharedFlow()

    /**
     * Runs after the property initializers above it, so savedStateHandle, _state and _results are
     * already set.
     */
    init {
        _state.value = PickerUiState(
            title = savedStateHandle.get("title") ?: "",
            isDoublePicker = savedStateHandle.get<Boolean>("is_double_picker") ?: false,
            firstPickerState = buildSelection("elements_1", "key_selection_1"),
            secondPickerState = buildSelection("elements_2", "key_selection_2"),
        )
        // Each confirmEnabled value from the source is stored as isLoading until viewModelScope is
        // cancelled.
        viewModelScope.launch {
            source.confirmEnabled.collect {
                _state.update { state ->
                    state.copy(
                        isLoading = it
                    )
                }
            }
        }
        // Each source title is stored as confirmButtonText; the title field keeps the value read
        // from saved state.
        viewModelScope.launch {
            source.title.collect {
                _state.update { state ->
                    state.copy(
                        confirmButtonText = it
                    )
                }
            }
        }
    }

    // Resolves the preselected item; a numeric key not in the list becomes a formatted number entry.
    private fun buildSelection(itemsKey: String, selectedKey: String): PickerListUiState {
        val allItems = savedStateHandle.get<List<PickerItem>>(itemsKey)
        val selectedNumber = savedStateHandle.get<String>(selectedKey)
        val initialItem = if (selectedNumber != null) {
            val itemNumber =
                allItems?.find { it.id == selectedNumber }
            if (itemNumber == null) {
                // For example, a selected "520000" that is missing from the list parses to 520000
                // and gets a locale-formatted description such as "520,000". A non-numeric id such
                // as "abc" gives null.
                val number = selectedNumber.toLongOrNull()
                number?.let {
                    val numberStr = NumberFormat.getInstance().format(it)
                    PickerItem(
                        id = selectedNumber,
                        description = numberStr,
                    )
                }
            } else {
                itemNumber
            }

        } else {
            null
        }
        // A missing items entry becomes an empty list, so items is never null.
        return PickerListUiState(
            items = allItems ?: emptyList(),
            initialItem = initialItem,
        )
    }

    fun onConfirmClick(firstSelection: PickerItem?, secondSelection: PickerItem?) {

        Log2.debug("PickerViewModel", "onConfirmClick ${firstSelection?.id}, ${secondSelection?.id}")

        val firstItemNumber = firstSelection?.id
        val secondItemNumber = secondSelection?.id
        // Uses a snapshot of uiState; the initial items it compares against come from saved state.
        with(uiState.value) {

            val isDoublePicker = isDoublePicker
            val firstPicker = firstPickerState
            if (isDoublePicker.not()) {
                // Items are compared by id only, and null equals null, so confirming with no
                // selection when there was no initial item also emits Cancel.
                if (firstPicker.initialItem?.id == firstItemNumber) {
                    _results.tryEmit(PickerAction.Cancel)
                    return
                }
            } else {
                // In double mode both ids must match for Cancel; a change in either picker leads
                // to Data.
                if (firstPicker.initialItem?.id == firstItemNumber) {
                    if (secondPickerState.initialItem?.id == secondItemNumber) {
                        _results.tryEmit(PickerAction.Cancel)
                        return
                    }
                }
            }

            // Data carries both selections as given, even when only one picker changed.
            _results.tryEmit(PickerAction.Data(
                pickerInfo = infoPicker,
                firstItem = firstSelection,
                secondItem = secondSelection,
            ))
        }
    }

    override fun dismiss() {
        source.dismiss()
    }

    /**
     * Dismisses the source before the superclass clears.
     */
    override fun onCleared() {
        dismiss()
        super.onCleared()
    }
}
