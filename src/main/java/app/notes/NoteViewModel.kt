/*
 * Backs the note screen for one ad. On creation it loads the ad detail, then exposes the note
 * text, a note date and a remaining-character count as state flows. Saving goes through saveNote,
 * which raises saveState and lets SaveNoteClickHandler choose updateNote or deleteNote. Both write
 * the detail through the service and, on success, pass the returned detail to applyDetail, which
 * refreshes state and navigates back with the new note. Update and delete do nothing until the
 * initial fetch has filled adDetailState.
 */
package app.notes

import androidx.lifecycle.viewModelScope
import app.ads.domain.AdRepositoryHolder
import app.main.RouteViewModel
import app.navigation.BackToAdWithResult
import app.service.ServiceHolder
import app.util.isNotNullOrEmpty
import it.mivenia.android.domain.Result
import it.mivenia.android.model.entity.AdDetail
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Log2

class NoteViewModel(
    private val adService: ServiceHolder,
    private val adRepositoryHolder: AdRepositoryHolder,
    val adId: String?,
    detailId: String?,
) : RouteViewModel() {
    /**
     * Null until the init fetch succeeds. While it is null, deleteNote and updateNote return early
     * and dateState emits nothing.
     */
    val adDetailState: MutableStateFlow<AdDetail?> = MutableStateFlow(null)

    val noteTextState: MutableStateFlow<String> = MutableStateFlow(adId ?: "")

    /**
     * Starts as null and gets a value only once adDetailState holds a detail. The upstream stays
     * active for 5000 ms after the last subscriber leaves.
     */
    val dateState: StateFlow<Date?> =
        NoteDateFlow(
            adDetailState.filterNotNull(),
            this,
        )
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val lengthState =
        NoteLengthFlow(noteTextState)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                NoteText(
                    noteTextState.value,
                    500,
                ),
            )

    /** True while a save runs. */
    val saveState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * On failure the error is logged and adDetailState stays null, so later update and delete
     * calls return without doing anything.
     */
    init {
        viewModelScope.launch {
            val result =
                adRepositoryHolder.repository.fetchAdDetail(
                    id =
                        detailId ?:
                            "",
                )
            if (result is Result.Success) {
                adDetailState.value = result.value
            }
            if (result is Result.Failure) {
                Log2.logErrorWithCause("NoteFragmentViewModel", "Error when retrieving adDetail", result.exception)
            }
        }
    }

    suspend fun saveNote() {
        saveState.value = true
        try {
            // The finally block clears saveState even when the save throws or the coroutine is
            // cancelled.
            SaveNoteClickHandler(this)()
        } finally {
            saveState.value = false
        }
    }

    suspend fun deleteNote() {
        val adDetail = adDetailState.value
        if (adDetail == null) {
            return
        }
        // Deleting is a save that passes null where updateNote passes the new text.
        val result =
            adService.service.saveAdDetail(
                adDetail
                    =
                    adDetail,
                id = null,
            )
        if (result is Result.Success) {
            applyDetail(result.value)
        }
        if (result is Result.Failure) {
            Log2.logErrorWithCause("NoteFragmentViewModel", "Error when deleting note", result.exception)
        }
    }

    /**
     * A null note from the service becomes an empty text field, while the navigation result
     * carries the note as returned, which may be null.
     */
    fun applyDetail(adDetail: AdDetail) {
        noteTextState.value = adDetail.note ?: ""
        adDetailState.value = adDetail
        navigateTo(route = BackToAdWithResult(adDetail.note))
    }

    suspend fun updateNote(noteText: String) {
        val adDetail = adDetailState.value
        if (adDetail == null) {
            return
        }

        val result = adService.service.saveAdDetail(adDetail, noteText)

        if (result is Result.Success) {
            applyDetail(result.value)
        }
        if (result is Result.Failure) {
            Log2.logErrorWithCause("NoteFragmentViewModel", "Error when updating note", result.exception)
        }
    }

    /**
     * Each collect wraps the downstream collector, so every AdDetail is turned into one Date
     * before it is passed on.
     */
    class NoteDateFlow(
        private val upstream: Flow<AdDetail>,
        private val viewModel: NoteViewModel,
    ) : Flow<Date?> {
        override
        suspend fun collect(collector: FlowCollector<Date?>) {
            upstream.collect(NoteDateFlowCollector(collector, viewModel))
        }

        class NoteDateFlowCollector(
            private val collector: FlowCollector<Date?>,
            private val viewModel: NoteViewModel,
        ) : FlowCollector<AdDetail> {
            override
            /**
             * With a non-empty adId the stored noteTimestamp is used, falling back to the current
             * time. Without an adId the current time is always shown.
             */
            suspend fun emit(value: AdDetail) {
                collector.emit(
                    if (viewModel.adId.isNotNullOrEmpty()) {
                        value.noteTimestamp ?: Calendar.getInstance(Locale.getDefault()).time
                    } else {
                        Calendar.getInstance(
                            Locale.getDefault()
                        ).time
                    }
                )
            }
        }
    }

    class NoteLengthFlow(
        private val upstream: Flow<String>,
    ) : Flow<
        NoteText,
    > {
        override
        suspend fun collect(collector: FlowCollector<NoteText>) {
            upstream.collect(NoteLengthFlowCollector(collector))
        }

        class NoteLengthFlowCollector(
            private val collector: FlowCollector<NoteText>,
        ) : FlowCollector<String> {
            override
            suspend fun emit(value: String) {
                // For example, "hello" leaves 495. Text over 500 characters gives a negative
                // count, such as -10 for 510 characters.
                val characters = 500 - value.length
                collector.emit(
                    NoteText(
                        fullText = value,
                        remainingCharacters = characters,
                    )
                )
            }
        }
    }
}
