/*
 * Drives the locality search screen. The method start sets up the view and creates queryPublisher,
 * then either wires the query search at once or first loads cities through CitiesObserver, which
 * wires it afterwards. Typed text reaches queryPublisher and passes through the chain built in
 * subscribeToSearch; each result list then replaces filteredLocalities and is indexed into the
 * view. Observers write back into the public fields: CityLabelObserver sets selectedSuggestion and
 * LocationObserver sets lastLocation. The method stopObserving releases the use cases and the
 * subscription and then detaches view, which is why every view call is null-safe.
 */
package app.locality.search

import android.content.Context
import app.config2.AppSettings
import app.core2.PermissionUtils
import app.locality.selection.LocalitySelectionCallback
import app.locality.suggestion.LocalitySearchRepository
import app.main.ViewLifecycle
import app.mapdraw.presenter.EventLogger
import app.metro.mapping.MetroUtils
import app.search.locality.CurrentLocationUseCase
import app.search.locality.GetSearchSuggestionsUseCase
import app.search.locality.GetSuggestionUseCase
import app.search.locality.LocalitySuggestionCheckUseCase
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import locality.suggest.SuggestionFactory
import locality.suggestion.SuggestionIndexer
import logging.Log2 as Log
import lu.lorbevan.android.R
import java.util.concurrent.TimeUnit
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * The search presenter that is responsible for the search visualization.
 *
 */
class LocalitySearchPresenter(var view: LocalitySearchView?,
                              val resultCallback: LocalitySelectionCallback,
                              private var currentLocation: Location?,
                              private val sectionBuilder: SuggestionIndexer,
                              localityRepository: LocalitySearchRepository,
                              private val showCurrentLocation: Boolean,
                              private val eventLogger: EventLogger,
                              val navigator: SearchSuggestionSource,
                              private val geoLocationUseCase: GetSearchSuggestionsUseCase,
                              private val localitySearchMapper: SuggestionFactory,
                              private val locationUseCase: CurrentLocationUseCase,
                              val featureToggles: AppSettings,
                              private val contextProvider: PermissionUtils.ContextProvider,
                              internal val searchModeId: Int?,
                              internal val query: String?,
                              private val isCompact: Boolean,
                              private val locationType: Location.Type?,
                              private val isOnlyCities: Boolean,
                              private val isEditable: Boolean) : ViewLifecycle {

    /**
     * Set by CityLabelObserver; confirmSelection falls back to it when filteredLocalities is
     * empty.
     */
    var selectedSuggestion: LocalitySearchSuggestion? = null
    /**
     * Holds the search text captured when each result list arrives and is set to null by clearing.
     * SearchTextWatcher shows progress only while this is empty and no localities are filtered.
     */
    var pendingQuery: CharSequence? = null
    /**
     * Null until start creates it. While it is null, subscribeToSearch builds no chain, and
     * SearchTextWatcher passes text to its d.
     */
    var queryPublisher: y40.b_2<CharSequence>? = null
    private val searchMode = MetroUtils
    /**
     * Kept so that stopObserving can unsubscribe the query chain; every call to subscribeToSearch
     * reassigns it.
     */
    private var searchSubscription: Subscription? = null
    var lastLocation: android.location.Location? = null
    var cities: List<LocalitySearchSuggestion> = emptyList()
    /**
     * Replaced by a mutable copy of each result list. It is emptied in place by clearSearch and by
     * SearchTextWatcher when the text is short.
     */
    var filteredLocalities: MutableList<LocalitySearchSuggestion> = ArrayList()
    private val localitySearchUseCase = LocalitySuggestionCheckUseCase(localityRepository)
    /**
     * Null when no current location was given at construction, so each use goes through a safe
     * call.
     */
    private val localityByIdUseCase = currentLocation?.let { GetSuggestionUseCase(localityRepository, it) }

    /**
     * Disposes the three use-case requests and the search subscription before dropping view, so
     * any callback that runs later finds a null view and does nothing.
     */
    override fun stopObserving() {
        geoLocationUseCase.disposeRequest()
        localityByIdUseCase?.disposeRequest()
        locationUseCase.disposeRequest()

        if (searchSubscription != null && !searchSubscription!!.isUnsubscribed) {
            searchSubscription!!.unsubscribe()
        }

        view = null
    }

    /**
     * Requests end selection, meaning the user has completed the search and has selected a locality
     * to suggest or which will confirm.
     *
     * @param context The context used to build the labels.
     * @param suggestion The selected search locality.
     */
    fun selectSuggestion(context: Context, suggestion: LocalitySearchSuggestion) {
        val selectedSuggestion: LocalitySearchSuggestion

        // Handles three cases. METRO locations get a rebuilt label and go to onSuggestionSelected.
        // Suggestions with city listings but no available city become a zone suggestion that goes
        // to onSuggestionConfirmed. Anything else is saved as a recent locality.
        if (Location.Type.METRO == suggestion.location.type) { //Location type is METRO

            val cityLabel = localitySearchMapper.cityLabel(suggestion.city)
            val location = suggestion.location
            val metro: String

            if (location.hasMetro()) {
                // More than one metro entry gives a count: three entries yield "3 " followed by
                // the stazioni_metro text. One entry, or no metro at all, gives the _metro text
                // followed by the formatted name.
                if (location.metro!!.size > 1) {
                    val metroQuantity = location.metro!!.size

                    metro = metroQuantity.toString() + " " + context.getString(R.string.stazioni_metro)
                } else {
                    metro = context.getString(R.string._metro) + " " + location.formattedName
                }
            } else {
                metro = context.getString(R.string._metro) + " " + location.formattedName
            }

            // The label joins the city label, a bullet and the metro part, for example "<city> • 3
            // <stazioni_metro text>".
            val format = cityLabel + " \u2022 " + metro
            selectedSuggestion = localitySearchMapper.buildSuggestionWithLocation(cityLabel, format,
                    suggestion.city, location)

            resultCallback.onSuggestionSelected(selectedSuggestion, selectedSuggestion.location)
        } else if (suggestion.hasCityListings() && !suggestion.hasCityAvailable) {
            val label = localitySearchMapper.cityLabel(suggestion.city)

            selectedSuggestion = localitySearchMapper.buildZoneSuggestion(suggestion.city, suggestion.location, label)
            resultCallback.onSuggestionConfirmed(selectedSuggestion, selectedSuggestion.location)
        } else {
            // The suggestion is stored on the use case before execute runs.
            // SaveRecentLocalitySubscriber receives both this presenter and the suggestion.
            localitySearchUseCase.selectedSuggestion = suggestion
            localitySearchUseCase.execute(SaveRecentLocalitySubscriber(this, suggestion))
        }
    }

    /**
     * Needs the queryPublisher that start creates. If it is null, the whole chain is skipped,
     * searchSubscription becomes null and only the view is cleared.
     */
    fun subscribeToSearch() {
        //Create the Observer which will receive all the localities filtered: we need to display them in the view
        val localityObserver = object : j40.y_2<List<LocalitySearchSuggestion>>() {
            override fun d(localitySearchSuggestions: List<LocalitySearchSuggestion>) {
                // Copied into a mutable list because clearSearch and SearchTextWatcher clear it in
                // place.
                filteredLocalities = localitySearchSuggestions.toMutableList()
                view?.hideProgress()

                // Records the view's text at the moment these results arrive. SearchTextWatcher
                // treats a non-empty value as a reason not to show progress.
                pendingQuery = view?.getSearchText()
                view?.setClearButtonVisible(filteredLocalities.isEmpty())

                // The results are grouped into sections with the type icons before they are
                // displayed.
                view?.showSuggestions(sectionBuilder.indexSuggestions(localitySearchSuggestions, LocationTypeIcons.typeIcons))
            }

            override fun onError(e: Throwable) {
                Log.logErrorWithCause(TAG, "Error when filtering: ", e)
            }

            override fun b() {}
        }

        //Subscribe to the write text process for filtering the localities
        searchSubscription = queryPublisher
                ?.h(n40.w_2(DEBOUNCE_TIME_MS, TimeUnit.MILLISECONDS, w40.a_2.a().a))
                ?.h(n40.a0_2.a_2.a as rx.Observable.Operator<CharSequence, CharSequence>)
                ?.let { j40.j_2.o<CharSequence>(n40.j_2(it, IsQueryableFunction(this))) }
                ?.g(SearchQueryMapper(this))
                ?.n(navigator.scheduler())
                ?.j(AndroidSchedulers.mainThread())
                ?.m(localityObserver)

        view?.clearSearch()
    }

    /**
     * Confirm the currently selected search: the first filtered locality, or the selected
     * suggestion when nothing has been filtered.
     *
     * @param context the used context
     */
    fun confirmSelection(context: Context) {
        val suggestion = if (!filteredLocalities.isEmpty()) filteredLocalities.first() else selectedSuggestion

        if (suggestion != null) {
            selectSuggestion(context, suggestion)
        }
    }

    /**
     * Shows the recent searches while the query is empty, the suggestions found for it otherwise.
     */
    fun showRecentSearches() {
        // Passes true for empty or null search text and false otherwise; nothing happens when no
        // view is attached.
        view?.setLoading(view?.getSearchText().isNullOrEmpty())
    }

    /**
     * Empties the query and the suggestions found for it.
     */
    fun clearSearch() {
        pendingQuery = null
        filteredLocalities.clear()
        view?.dismiss()
        view?.hideProgress2()
    }

    /**
     * Returns false when the view is detached, because null text counts as empty.
     */
    fun hasSearchText(): Boolean = !view?.getSearchText().isNullOrEmpty()

    override fun start() {
        view?.showEmptyState()
        view?.updateLocationMode(showCurrentLocation, locationType, isCompact, isOnlyCities, isEditable)
        view?.showTitle(searchModeId)

        // Created before either branch below, because subscribeToSearch reads it whether it is
        // called directly or from CitiesObserver.
        queryPublisher = y40.b_2()

        // With the toggle on, the search is wired at once, and the last location is fetched only
        // if location permission is granted. With the toggle off, cities load first and
        // CitiesObserver wires the search.
        if (featureToggles.isPhoneVerificationEnabled) {
            val context = contextProvider.context

            if (PermissionUtils.isLocationGranted(context)) {
                locationUseCase.execute(LocationObserver(this))
            }

            subscribeToSearch()
        } else {
            geoLocationUseCase.execute(citiesObserver)
        }

        // The city label is fetched only for a current location that is neither a point nor an
        // area. In that case localityByIdUseCase was built from this same location at
        // construction.
        if (currentLocation != null && !currentLocation!!.isPointOrArea()) { //Retrieve the information about the selected city.
            localityByIdUseCase?.execute(CityLabelObserver(this))
        }

        view?.showRecentSearches()
    }

    /**
     * One observer per presenter; start passes it to geoLocationUseCase.
     */
    private val citiesObserver: j40.y_2<List<LocalitySearchSuggestion>> = CitiesObserver(this)

    companion object {
        const val TAG = "LocalitySearchPresenter"

        // 150 ms, passed to n40.w_2 in subscribeToSearch.
        private const val DEBOUNCE_TIME_MS = 150L
    }

}
