/*
 * Drives the zone picker for one city location. start loads the city's macrozones and microzones,
 * and also the city suggestion when none was passed in. showItems turns the loaded models into
 * Group and Child rows, and start2 then reapplies the zones already saved on the location.
 * Selections are written back to the location as group ids, optionally followed by bracketed
 * microzone ids. refresh, buildSuggestion and hideLoading turn the location state into suggestions
 * for the search store or the navigator. The groups list holds all selection state and is handed
 * to the view through getGroups.
 */
package app.geo.zone

import android.content.Context
import app.analytics2.AnalyticsManager
import app.providers.ServiceFactory.provideAdListingsStore
import app.filters.Child
import app.filters.Group
import app.core2.HttpClient
import java.util.Locale
import map.MapShape
import app.locality.selection.LocalitySelectionCallback
import app.locality.selection2.LocalityListener
import app.polygons.PolygonsRepository
import reactive.BaseSubscriber
import app.search.events.ZoneTextEvent
import app.search.locality.GetSuggestionUseCase
import app.search.locality.LocalitySuggestionCheckUseCase
import app.zone.codec.MicrozoneIdCodec
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import localization.NameLocalizer
import locality.suggest.SuggestionFactory
import logging.Log2
import search5.GetRecentCitySearchesUseCase
import zone.model.ZoneModel

class ZoneListPresenter(
    private val viewModel: AccordionView, context: Context,
    private val navigator: LocalityListener?,
    private val location: Location, var suggestion: LocalitySearchSuggestion?,
    private val analytics: LocalitySelectionCallback,
    private val localityMapper: SuggestionFactory,
    private val suggestionLoader: GetSuggestionUseCase

) : AccordionPresenter {

    /**
     * Rows shown by the view, rebuilt by showItems; every selected and expanded flag lives on
     * these objects.
     */
    private var groups: List<Group> = listOf()

    /**
     * Raw models from the last load, kept next to the groups derived from them.
     */
    var zones: List<ZoneModel>? = null
    private val suggestionState =
        LocalitySuggestionCheckUseCase(provideAdListingsStore(context.applicationContext))
    private val zoneRequest: GetRecentCitySearchesUseCase

    /**
     * The shared PolygonsRepository is created on first use, so it must exist before the zone
     * request for this location id is built.
     */
    init {
        if (PolygonsRepository.instance == null) {
            PolygonsRepository.instance = PolygonsRepository(context)
        }
        zoneRequest = GetRecentCitySearchesUseCase(PolygonsRepository.instance!!, location.id)
    }

    override fun updateBadge(count: Int, forceUpdate: Boolean) = Unit

    override fun showSearchResults(searchMap: MapShape) = Unit

    /**
     * Resets every group, then enables select-all only if no group is still selected, and redraws
     * the list.
     */
    override fun onBackPressed() {
        groups.forEach { c -> c.reset() }
        viewModel.setSelectAllEnabled(!hasSelection())
        viewModel.notifyGroupsChanged()
    }

    /**
     * With any group selected, the selection is saved to the location; otherwise the location
     * falls back to the whole city. The zone suggestion goes to suggestionState only once the city
     * suggestion has arrived, but analytics is notified in both cases.
     */
    override fun refresh() {
        val hasSelection = hasSelection()
        if (hasSelection) {
            saveSelection()
        } else {
            location.resetToCity()
        }

        val currentSuggestion = suggestion
        if (currentSuggestion == null) {
            Log2.debug(TAG, "Suggestion not been retrieved yet")
        } else {
            val zoneSuggestion = localityMapper.buildZoneSuggestion(
                currentSuggestion.city, location,
                suggestion?.localizedCityName
            )
            suggestionState.selectedSuggestion = zoneSuggestion
            suggestionState.execute(null)
        }
        analytics.onZoneCameraSelected(location, null, null)
    }

    /**
     * The list subscriber holds the view and this presenter, so its onComplete can show the groups
     * and reapply the saved zones once loading ends.
     */
    override fun start() {
        viewModel.showProgress()
        viewModel.setSelectAllEnabled(true)

        val subscriber = ZoneListSubscriber().apply {
            view = this@ZoneListPresenter.viewModel
            presenter = this@ZoneListPresenter
        }
        zoneRequest.execute(subscriber)

        if (suggestion == null) {
            val subscriberSuggest = SuggestionSubscriber(this)
            suggestionLoader.execute(subscriberSuggest)
        }
    }

    /**
     * Must run after showItems has built the groups, because saved ids are matched against them.
     * Ids that match no group or child are skipped without error.
     */
    override fun start2() {
        if (!location.hasZones()) {
            return
        }
        val savedZones = location.zones!!
        for (savedZone in savedZones) {
            if (savedZone.isNotEmpty()) {
                var selectedCount = 0
                // A saved zone is a group id, optionally followed by its selected microzone ids in brackets
                val blockMatch = MicrozoneIdCodec.bracketPattern.find(savedZone, 0)
                val groupId: String
                val hasMicrozones: Boolean
                if (blockMatch != null) {
                    // Removing the bracketed block leaves only the group id.
                    groupId = savedZone.removeRange(blockMatch.range)
                    hasMicrozones = true
                } else {
                    groupId = savedZone
                    hasMicrozones = false
                }
                val group = groups.firstOrNull { it.id == groupId }
                if (group != null) {
                    group.selected = true
                    val children = group.children
                    if (hasMicrozones) {
                        val idsMatch = MicrozoneIdCodec.microzoneIdsRegex.find(savedZone, 0)
                        if (idsMatch != null) {
                            // Each comma-separated id is looked up among this group's children and
                            // counted only when found.
                            for (childId in idsMatch.value.split(",")) {
                                val child = children.firstOrNull { it.id == childId }
                                if (child != null) {
                                    child.selected = true
                                    selectedCount++
                                }
                            }
                            // The label is set only when at least one listed id matched a child.
                            if (selectedCount > 0) {
                                group.label = selectedCount.toString()
                            }
                        }
                    } else {
                        // A saved zone without brackets stands for the whole group, so every child
                        // is selected.
                        for (child in children) {
                            child.selected = true
                        }
                    }
                    // When exactly one zone is saved, its group is also expanded and scrolled into
                    // view.
                    if (savedZones.size == 1) {
                        group.expanded = true
                        viewModel.scrollToPosition(groups.indexOf(group))
                    }
                }
            }
        }
        viewModel.setSelectAllEnabled(!hasSelection())
        viewModel.notifyGroupsChanged()
    }

    override fun stopObserving() {
        zoneRequest.disposeRequest()
    }

    /**
     * Builds one unselected, collapsed Group per macrozone, with its microzones as unselected
     * children. Names are localized for the client language in lower case, and a missing microzone
     * name becomes an empty string before localizing.
     */
    override fun showItems(zoneList: List<ZoneModel>) {
        this.zones = zoneList
        groups = zoneList.map { zoneModel ->
            val zone = zoneModel.macrozone
            val id = zone.idMacrozona.toString()
            val name = NameLocalizer.localizeName(HttpClient.language().lowercase(Locale.ROOT), zone.i18n, zone.nome).orEmpty()
            val children = zoneModel.microzones.map { microzone ->
                Child(
                    microzone.idMicrozona.toString(),
                    NameLocalizer.localizeName(
                        HttpClient.language().lowercase(Locale.ROOT), microzone.i18n,
                        microzone.nome ?: ""
                    ).orEmpty(),
                    microzone.fkMacrozona.toString(),
                    false
                )
            }
            Group(id, "", name, children.toMutableList(), false, 0)
        }
    }

    fun hasSelection(): Boolean {
        return groups.any { it.selected }
    }

    /**
     * Both branches clear the selection; the saved zones are reapplied afterwards only when the
     * location has any.
     */
    override fun updateCounter(count: Int, selected: Boolean) {
        if (location.hasZones()) {
            onBackPressed()
            start2()
        } else {
            onBackPressed()
        }
    }

    /**
     * A group is stored as its bare id when all of its children, or none of them, are selected. A
     * partly selected group is stored as its id plus its selected child ids; e.g. group 12 with
     * children 34 and 56 selected out of three gives "12[34,56]".
     */
    fun saveSelection() {
        val zones = groups.filter { it.selected }
            .map {
                var microzones = it.id
                if (it.isAnyChildSelected() && !it.areAllChildrenSelected()) {
                    val children = it.children.filter { child -> child.selected }
                    microzones += children.joinToString(",", "[", "]") { child -> child.id }
                }
                microzones
            }

        location.assignZones(ArrayList(zones))
    }

    /**
     * buildSuggestion saves the selection, or resets the location to the city, as a side effect.
     * The child id is parsed with toInt, which throws NumberFormatException if the id is not
     * numeric.
     */
    override fun onZoneSelected(child: Child) {
        AnalyticsManager.track(ZoneTextEvent)
        val builtSuggestion = buildSuggestion()
        val fullName = builtSuggestion.fullCityName
        if (fullName != null) {
            navigator?.showErrorMessage(child.id.toInt(), fullName)
        }
        viewModel.setSelectAllEnabled(!hasSelection())
    }

    /**
     * Same flow as onZoneSelected, but a warning is shown for the group id instead of an error.
     */
    override fun onGroupSelected(group: Group) {
        AnalyticsManager.track(ZoneTextEvent)
        val builtSuggestion: LocalitySearchSuggestion = buildSuggestion()
        val fullName = builtSuggestion.fullCityName
        if (fullName != null) {
            navigator?.showWarning(group.id.toInt(), fullName)
        }
        viewModel.setSelectAllEnabled(!hasSelection())
    }

    /**
     * Clears the selection, turns the location back into a plain city with no zones, and sends the
     * city name to the navigator as the new query.
     */
    override fun hideLoading() {
        onBackPressed()

        location.type = Location.Type.CITY
        location.clearZones()

        val citySuggestion = localityMapper.buildCityNameSuggestion(
            suggestion?.city
        )
        val query = citySuggestion.fullCityName
        if (query != null) {
            navigator?.onQueryChanged(query)
        }
    }

    override fun getGroups(): List<Group> {
        return groups
    }

    /**
     * saveSelection runs first so the microzone count reads the freshly saved zones. With nothing
     * selected, the location is reset and a suggestion built from the city name alone is returned.
     */
    fun buildSuggestion(): LocalitySearchSuggestion {
        val hasSelection = hasSelection()
        return if (hasSelection) {
            saveSelection()
            localityMapper.buildCityIdSuggestion(
                suggestion?.city,
                MicrozoneIdCodec.countMicrozones(location.zones!!)
            )
        } else {
            location.resetToCity()
            localityMapper.buildCityNameSuggestion(
                suggestion?.city
            )
        }
    }

    /**
     * Collects the zone load. onNext hands the models to the presenter, and onComplete hides
     * progress, shows the groups and reapplies the saved zones. Both completion and error then
     * drop the view and presenter references.
     */
    class ZoneListSubscriber : BaseSubscriber<List<ZoneModel>>() {
        var view: AccordionView? = null
        var presenter: AccordionPresenter? = null

        override fun onComplete() {
            view?.hideProgress()
            presenter?.let { val nnP: AccordionPresenter = presenter!!
                view?.showGroups(nnP.getGroups())
                nnP.start2()
            }
            view = null
            presenter = null
        }

        /**
         * On failure the error is logged and shown on the view, and start2 does not run.
         */
        override fun onError(e: Throwable) {
            Log2.logThrowable(TAG, e)
            view?.showError(e)
            view = null
            presenter = null
        }

        override fun onNext(zoneList: List<ZoneModel>) {
            presenter?.showItems(zoneList)
        }

    }

    companion object {
        private const val TAG = "ZoneListPresenter"
    }

}
