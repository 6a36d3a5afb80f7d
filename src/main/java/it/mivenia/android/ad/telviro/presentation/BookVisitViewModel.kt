/*
 * Loads booking availability for one ad on creation and builds the date and time-slot rows for the
 * visit picker. It then turns the user's picks into analytics and navigation to the contact form.
 * On success, loadData fills a plain StateFlow and a SelectionStore for both dates and slots,
 * tracks a modal event, and publishes Ok. On failure it logs and publishes Error. onContinue reads
 * both selection stores and visitType, drops the padding rows that loadData added, and sends the
 * same lists to tracking and to the route.
 */
package it.mivenia.android.ad.telviro.presentation

import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.telviro.domain.BookingDate
import app.telviro.domain.ContactSlot
import visit.VisitType
import app.telviro.ValueFieldComparator
import app.contact.ContactArguments
import logging.Log2
import app.main.RouteViewModel
import selection.SelectionStore
import app.navigation.ContactAdvertiserForm
import booking.BookingRequestArgs
import booking.visit.GetBookingVisitUseCase
import zalroRia.VisitRequestModalSubmitEvent
import zalroRia.VisitRequestDataConfirmedEvent
import zalroRia.ListingEvent
import it.mivenia.android.domain.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * slotCount sets how many padding rows follow the real slots. adId is the only input to the use
 * case.
 */
internal class BookVisitViewModel(
    private val adId: String,
    private val source: String,
    val contactArguments: ContactArguments,
    private val repository: GetBookingVisitUseCase,
    private val slotCount: Int
) : RouteViewModel() {

    private val _uiState = MutableStateFlow<BookVisitState>(BookVisitState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * Always the shared AnalyticsManager object, and used for both tracked events.
     */
    val tracker: AnalyticsSink = AnalyticsManager

    // VisitType
    val _visitType = MutableStateFlow(VisitType.InPerson)
    /**
     * Starts as InPerson. onContinue reads it to pick the event type and build the route
     * arguments.
     */
    val visitType = _visitType.asStateFlow()

    // DATES
    private val _dates = SelectionStore<BookingDate>()
    /**
     * onContinue reads this as the current date picks. Null entries are dropped there.
     */
    val dates = _dates.stateFlow

    private val _datesFlow = MutableStateFlow(emptyList<BookingDate>())
    /**
     * Holds every date row, including the trailing BookingDate(0) that loadData appends.
     */
    val datesFlow = _datesFlow.asStateFlow()

    // Slots
    private val _slots = SelectionStore<ContactSlot>()
    val slots = _slots.stateFlow

    private val _slotsFlow = MutableStateFlow(emptyList<ContactSlot>())
    val slotsFlow = _slotsFlow.asStateFlow()

    /**
     * Exposes the stores themselves so the UI can change the picks.
     */
    val dateSelection: SelectionStore<BookingDate> get() = _dates
    val timeSlotSelection: SelectionStore<ContactSlot> get() = _slots

    /**
     * Sends the visit type and the chosen days (yyyy-MM-dd) and slots on to the contact form; the
     * trailing placeholder day and the blank and divider slot rows are left out, and an empty
     * choice goes as null.
     */
    fun onContinue() {
        // Suppose the picks are one real day plus the appended BookingDate(0). Only the real day's
        // dateFull remains. If only the placeholder is picked, the empty list turns into null.
        val days = dates.value.filterNotNull().filter { it.date != 0L }.map { it.dateFull }.ifEmpty { null }
        // Blank padding rows (id null) and the divider row are removed, and null labels are
        // skipped. An empty result becomes null.
        val hours = slots.value.filterNotNull().filter { it.id != null && !it.itemDivider }.mapNotNull { it.label }.ifEmpty { null }
        val adInfo = contactArguments.adInfo
        // The when is exhaustive, so each VisitType maps to exactly one event type.
        val visitMode = when (visitType.value) {
            VisitType.InPerson -> ListingEvent.ListingEventType.IN_PERSON
            VisitType.Remote -> ListingEvent.ListingEventType.REMOTE
        }
        // The confirmation is tracked before navigating, with the same days and hours that go into
        // BookingRequestArgs.
        tracker.track(
            VisitRequestDataConfirmedEvent(
                pageName = adInfo?.idRemote,
                adPosition = contactArguments.adPosition,
                origin = contactArguments.origin,
                customerType = adInfo?.rty,
                entryPoint = contactArguments.entryPoint,
                visitRequestInfo = ListingEvent(visitMode, days, hours)
            )
        )
        navigateTo(ContactAdvertiserForm(BookingRequestArgs(visitType.value, days, hours)))
    }

    init {
        // Loads once on creation. The viewModelScope job is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch { loadData() }
    }


    suspend fun loadData() {
        // Reset on every call, so a repeated load shows Loading again.
        _uiState.value = BookVisitState.Loading
        repository(adId).let { result ->
            when (result) {
                is Result.Success -> {
                    val data = result.data
                    // The appended BookingDate(0) is the row that onContinue drops by checking
                    // date != 0.
                    val datesFlowList = data.dates.plus(listOf(BookingDate(0)))
                    _datesFlow.value = datesFlowList
                    // The store gets its own ArrayList copy of the rows.
                    _dates.setItems(ArrayList(datesFlowList))

                    // Adds slotCount - 1 blank rows. For example, slotCount 4 gives 3 rows, and
                    // slotCount 1 or less gives an empty range and no rows.
                    val linesForFlagAvailability = (1..slotCount - 1).map {
                        ContactSlot(id = null, itemDivider = false, label = "")
                    }
                    // Slots from all dates are deduplicated by id, keeping the first occurrence,
                    // and sorted with ValueFieldComparator. The blank rows follow, then one
                    // divider row with id -1 labelled with source.
                    val linesForList = (
                            data.dates.flatMap { it.slots }
                                .distinctBy { it.id }
                                .sortedWith(ValueFieldComparator())
                                    + (linesForFlagAvailability
                                    + listOf(ContactSlot(id = -1, itemDivider = true, label = source)))
                            )
                    _slotsFlow.value = linesForList
                    _slots.setItems(ArrayList(linesForList))

                    val adInfo = contactArguments.adInfo
                    tracker.track(
                        VisitRequestModalSubmitEvent(
                            pageName = adInfo?.idRemote,
                            adPosition = contactArguments.adPosition,
                            origin = contactArguments.origin,
                            customerType = adInfo?.rty,
                            entryPoint = contactArguments.entryPoint
                        )
                    )
                    // Published last, so a UI that sees Ok finds the date and slot flows already
                    // filled.
                    _uiState.value = BookVisitState.Ok(remoteVisitEnabled = data.virtual)
                }
                is Result.Failure -> {
                    // The failure is logged and then exposed with its throwable, so the UI can
                    // show the error.
                    Log2.logThrowable("BookVisitViewModel", result.throwable)
                    _uiState.value = BookVisitState.Error(result.throwable)
                }
            }
        }
    }

}
