/*
 * Shows the metro lines of one location as groups with their stations as children, and keeps that
 * selection in step with location.metro. Each load (start, selectCity, selectSuggestion with a new
 * city, removeSuggestion with a new city) disposes the running MetroRequest and starts a new one
 * for location.id. onNext rebuilds groups with toMetroDtos, and onComplete shows them and
 * re-applies the stored selection. publishGroups writes the selected groups into location, and
 * refreshGroups reads them back into the Group and Child flags. buildSuggestion turns the held
 * suggestion and the groups into a title, and refresh hands the final result to suggestionState
 * and the navigator.
 */
package locality.search.presentation

import android.content.Context
import app.filters.Child
import app.filters.Group
import app.locality.selection.LocalitySelectionCallback
import app.locality.selection.LocalitySelectionCoordinator
import app.metro.mapping.MetroUtils
import app.providers.ServiceFactory
import app.search.locality.GetSuggestionUseCase
import app.search.locality.LocalitySuggestionCheckUseCase
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import locality.suggest.SuggestionFactory
import logging.Log2
import metro.request.MetroRequest
import metro2.MetroModel
import gartavia.LocalitySearchView
import search.wiring.LocationSource
import reactive.BaseSubscriber

/**
 * Presenter to manage the behavior of the group of metro suggestions.
 */
class MetroListPresenter(
    private val view: GroupListView,
    private val context: Context,
    groupHelper: MetroUtils,
    private val searchView: LocalitySearchView?,
    private val location: Location,
    var suggestion: LocalitySearchSuggestion?,
    coordinator: LocalitySelectionCoordinator,
    private val localityMapper: SuggestionFactory,
    private val searchTask: GetSuggestionUseCase
) : GroupListPresenter {

    companion object {
        internal const val TAG = "MetroListPresenter"
    }

    /**
     * Each load's onNext replaces the whole list, while refreshGroups, clearSelection and the view
     * callbacks change the flags in place.
     */
    private var groups = emptyList<Group>()
    private val groupHelper = groupHelper
    /**
     * The old request is disposed before it is replaced here and in the load methods, and
     * stopObserving disposes it as well.
     */
    private var metroRequest: MetroRequest
    /**
     * In the shown code, refresh is the only method that calls the coordinator.
     */
    private val navigator: LocalitySelectionCallback = coordinator
    private var metroList: List<MetroModel>? = null
    /**
     * refresh gives it the suggestion it built and then runs it with a null argument.
     */
    private val suggestionState: LocalitySuggestionCheckUseCase

    // region [INIT]
    init {
        metroRequest = MetroRequest(ServiceFactory.provideBookmarkStore(context), location.id)
        suggestionState = LocalitySuggestionCheckUseCase(
            ServiceFactory
                .provideAdListingsStore(context.applicationContext)
        )
    }
    // endregion

    override fun refresh() {
        // Publishing comes first, so the label and the suggestion built below both read the
        // updated location.metro.
        publishGroups()

        suggestion?.let {
            val title = groupHelper.buildLabel(
                context,
                it.localizedCityName,
                location.hasMetro(),
                groups
            )
            val affectedSuggestion = localityMapper.buildSuggestionWithLocation(
                suggestion?.localizedCityName,
                title,
                suggestion?.city,
                location
            )

            suggestionState.selectedSuggestion = affectedSuggestion
            suggestionState.execute(null)
        } ?: Log2.debug("MetroListPresenter", "Suggestion not been retrieved yet")

        // This runs whether or not a suggestion was held: the location is marked Reset and passed
        // on with the other two arguments null.
        location.source = LocationSource.Reset
        navigator.onZoneCameraSelected(location, null, null)
    }

    override fun getGroups(): List<Group> = groups

    override fun confirmSelection() {
        // Re-applies the selection stored in location to the groups, with no loading change and no
        // title update.
        refreshGroups(false, false)
    }

    override fun clearSelection() {
        // Groups are cleared and published, so refreshGroups finds no metro left in location.
        groups.forEach {
            it.reset()
        }
        publishGroups()

        refreshGroups(false, false)
        view.refreshGroups()
        updateTitle()
    }

    override fun start() {
        // A request still running for an earlier location is disposed before the new one for the
        // current location.id is made.
        metroRequest.disposeRequest()
        metroRequest = MetroRequest(ServiceFactory.provideBookmarkStore(context), location.id)

        metroRequest.execute(object : BaseSubscriber<List<MetroModel>>() {
            override fun onError(e: Throwable) {
                Log2.logThrowable(TAG, e)
            }

            override fun onNext(metroList: List<MetroModel>) {
                this@MetroListPresenter.metroList = metroList
                groups = groupHelper.toMetroDtos(metroList)
            }

            override fun onComplete() {
                // The order matters: the view receives the new groups first, refreshGroups then
                // sets the stored selection and redraws, and updateView scrolls only once those
                // flags are set.
                view.showGroups(groups)
                refreshGroups(true, false)
                updateView()
                updateTitle()
                // A suggestion is fetched only when none was passed in, and only once the groups
                // are built: its title reads them, and with none selected it resets the location.
                if (suggestion == null) {
                    searchTask.execute(SuggestionCallback(this@MetroListPresenter))
                }
            }
        })
    }

    /**
     * Unlike start, the title is not updated when the stations arrive, and the suggestion request
     * starts at once instead of waiting for onComplete.
     */
    override fun selectCity(fkCity: String) {
        location.id = fkCity
        metroRequest.disposeRequest()
        metroRequest = MetroRequest(ServiceFactory.provideBookmarkStore(context), location.id)

        metroRequest.execute(object : BaseSubscriber<List<MetroModel>>() {
            override fun onError(e: Throwable) {
                Log2.logThrowable(TAG, e)
            }

            override fun onNext(metroList: List<MetroModel>) {
                this@MetroListPresenter.metroList = metroList
                groups = groupHelper.toMetroDtos(metroList)
            }

            override fun onComplete() {
                view.showGroups(groups)
                refreshGroups(true, false)
                updateView()
            }
        })

        searchTask.execute(SuggestionCallback(this))
    }

    override fun selectMetro(child: Child) {
        // The flag is read as it stands when the call arrives: only a station that is already
        // selected triggers onCancel, and notifySelection runs in both cases.
        if (child.selected) {
            view.onCancel()
        }

        notifySelection(child)
    }

    override fun selectSuggestion(localitySuggestion: LocalitySearchSuggestion) {
        // The suggestion's metro list replaces the location's first, so both branches rebuild the
        // selection from it.
        location.metro = localitySuggestion.location.metro

        if (location.id != localitySuggestion.location.id) {
            location.id = localitySuggestion.location.id
            metroRequest.disposeRequest()
            metroRequest = MetroRequest(ServiceFactory.provideBookmarkStore(context), location.id)

            metroRequest.execute(
                object : BaseSubscriber<List<MetroModel>>() {
                    override fun onError(e: Throwable) {
                        Log2.logThrowable(TAG, e)
                    }

                    override fun onNext(metroList: List<MetroModel>) {
                        this@MetroListPresenter.metroList = metroList
                        groups = groupHelper.toMetroDtos(metroList)
                    }

                    override fun onComplete() {
                        view.showGroups(groups)
                        refreshGroups(true, false)
                        updateView()
                    }
                })
        } else {
            // Same city: the groups are already loaded, so only the flags are re-applied from the
            // new location.metro.
            refreshGroups(false, false)
        }
    }

    override fun removeSuggestion(localitySuggestion: LocalitySearchSuggestion) {
        // location.metro is not changed here. A new city is loaded first, and the suggestion's
        // station is marked only once its groups exist.
        if (location.id != localitySuggestion.location.id) {
            location.id = localitySuggestion.location.id
            metroRequest.disposeRequest()
            metroRequest = MetroRequest(ServiceFactory.provideBookmarkStore(context), location.id)

            metroRequest.execute(
                object : BaseSubscriber<List<MetroModel>>() {
                    override fun onError(e: Throwable) {
                        Log2.logThrowable(TAG, e)
                    }

                    override fun onNext(metroList: List<MetroModel>) {
                        this@MetroListPresenter.metroList = metroList
                        groups = groupHelper.toMetroDtos(metroList)
                    }

                    override fun onComplete() {
                        view.showGroups(groups)
                        refreshGroups(true, false)
                        updateView()
                        selectSuggestionItem(localitySuggestion)
                    }
                })
        } else {
            selectSuggestionItem(localitySuggestion)
        }
    }

    override fun toggleGroup(group: Group) {
        // Same pattern as selectMetro: onCancel only for a group that is already selected, then
        // notifySelection with the group.
        if (group.selected) {
            view.onCancel()
        }

        notifySelection(group)
    }

    override fun stopObserving() {
        metroRequest.disposeRequest()
    }

    /**
     * Update the view and move to the active item within the view.
     */
    fun updateView() {
        // With a single line, the view scrolls to the first selected station in it, and
        // indexOfFirst gives -1 when the group is selected but none of its stations are. With
        // several lines, it scrolls to the first selected group, and with none selected nothing
        // scrolls.
        if (groups.size == 1) {
            groups.find { it.selected }?.let {
                val childIndex =
                    it.children.indexOfFirst { currentChild -> currentChild.selected }
                view.scrollBy(it.position, childIndex)
            }
            return
        }

        groups.find { it.selected }?.let {
            this.view.scrollToPosition(it.position)
        }
    }

    fun hasSelectedGroup(): Boolean =
        groups.any { it.selected }

    /**
     * Update UI using search model state.
     *
     * @param updateLoading Set "true" to request to change state to loading view.
     * @param updateTitleNow Set "true" to update search view title based on selected metro.
     * @see updateTitle
     */
    fun refreshGroups(updateLoading: Boolean, updateTitleNow: Boolean) {
        // Flags are only ever set to true here: a group missing from location.metro keeps its
        // current state, and every group is reset only when location has no metro at all.
        if (location.hasMetro()) {
            groups.let {
                for (metro in location.metro!!) {
                    if (metro.isNotEmpty()) {
                        // Entries have the form publishGroups writes, e.g. line "3" with stations
                        // "12" and "15" is written "3[12,15]"; the range matched by
                        // bracketGroupRegex is cut out and the rest is compared with group ids.
                        val result = groupHelper.bracketGroupRegex.find(metro, 0)
                        val hasGroupDelimeter = result != null
                        val groupName = result?.let {
                            metro.removeRange(it.range).toString()
                        } ?: metro

                        it.find { it.id == groupName }?.let { currentGroup ->
                            currentGroup.selected = true
                            val children = currentGroup.children
                            var labelCounter = 0

                            // An entry without the delimiter selects every station of the line and
                            // leaves the label as it was.
                            if (hasGroupDelimeter) {
                                val matchResult =
                                    groupHelper.bracketLookaheadRegex.find(
                                        metro,
                                        0
                                    )

                                matchResult?.let {
                                    // Each comma-separated piece of the match is compared with the
                                    // station ids, and unknown ids are skipped. The view is told
                                    // of each matching station before its flag is set.
                                    val extractedStations = it.value.split(",")

                                    extractedStations.forEach { stationId ->
                                        children.find { it.id == stationId }?.let { currentChild ->
                                            view.selectMetroGroup(
                                                currentChild,
                                                currentGroup
                                            )

                                            currentChild.selected = true
                                            labelCounter++
                                        }
                                    }

                                    // The label counts only the stations that matched; if none
                                    // matched, it keeps its old value.
                                    if (labelCounter > 0)
                                        currentGroup.label = labelCounter.toString()
                                }
                            } else children.forEach { it.selected = true }
                        }
                    }
                }
            }
        } else {
            groups.forEach {
                it.reset()
            }
        }

        view.refreshGroups()

        if (updateLoading) {
            // The loading state follows whether location still holds metro entries.
            view.setLoading(location.hasMetro())
        }

        if (updateTitleNow)
            updateTitle()
    }

    fun publishGroups() {
        // location.metro is rebuilt from the selected groups alone, and a selected line with no
        // selected station is written as its bare id.
        location.assignMetro(
            groups.filter { it.selected }.mapTo(ArrayList()) {
                var metroId = it.id

                // Selected stations are appended to the line id as "[id1,id2,...]".
                if (it.isAnyChildSelected())
                    metroId += it.children.filter { it.selected }
                        .joinToString(",", "[", "]") { child -> child.id }
                return@mapTo metroId
            }
        )
    }

    /**
     * Shows the selected group or station in the search view, if there is one.
     */
    fun notifySelection(selected: Any?) {
        // This is computed even when searchView is null, because buildSuggestion also publishes
        // the groups or resets location to the city.
        val synthesizedSuggestion = buildSuggestion()

        if (searchView != null) {
            view.setLoading(hasSelectedGroup())

            // Only Group and Child are handled, so any other value, null included, shows nothing.
            // For a station, the list is redrawn before the search view is called.
            when (selected) {
                is Group -> {
                    searchView.showDialog(selected.id, synthesizedSuggestion?.fullCityName.orEmpty())
                }

                is Child -> {
                    view.refreshGroups()
                    searchView.showError(selected.id, synthesizedSuggestion?.fullCityName.orEmpty())
                }
            }
        }
    }

    fun selectSuggestionItem(suggestion: LocalitySearchSuggestion) {
        // toMetroId may give null. The line and station ids are compared as strings, and only a
        // station that is not yet selected is passed to the view.
        val metroId = groupHelper.toMetroId(suggestion)

        //@formatter:off
        metroId?.let { stationId ->
            groups.find { it.id == stationId.idMetroLine.toString() }?.let { group ->
                group.children.find { it.id == stationId.idMetroStation.toString() }?.let { child ->
                    if (!child.selected)
                        view.updateMetroSelection(child, group.position)
                }
            }
        }
        //@formatter:on
    }

    fun buildSuggestion(): LocalitySearchSuggestion? {
        // Returns null while no suggestion is held. With a selected group, it publishes the groups
        // before building the label; with none, it resets location to the city and returns a
        // suggestion for the city only.
        suggestion?.let {
            return if (hasSelectedGroup()) {
                publishGroups()

                val affectedTitle =
                    groupHelper.buildLabel(context, it.localizedCityName, location.hasMetro(), groups)

                val affectedSuggestion = localityMapper.buildSuggestionWithLocation(
                    it.localizedCityName,
                    affectedTitle,
                    it.city,
                    location
                )

                affectedSuggestion
            } else {
                location.resetToCity()
                localityMapper.buildCitySuggestion(it.city)
            }
        }

        return null
    }

    fun updateTitle() {
        // buildSuggestion runs here as well, so updating the title also rewrites location.
        val synthesizedSuggestion = buildSuggestion()
        view.updateQuery(synthesizedSuggestion?.fullCityName.orEmpty())
    }
}
