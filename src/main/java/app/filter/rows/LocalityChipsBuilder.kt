/*
 * Builds the location chips for a search summary from the luogo_type, luogo_id and luogo_list
 * values held in FiltersState. The type selects one branch of the when. That branch turns
 * getLuogoId from a raw id into a display label, looking names up through the geo managers that
 * ServiceFactory provides for the state's context. The metro and zones branches may also prepare
 * an extra chip. The label always becomes a luogo chip, followed by any zone or metro chip, and
 * the same list is passed as both arguments of the returned SearchPropertiesWrapper.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R
import app.search.mapping.SearchProperty
import app.providers.ServiceFactory

public object LocalityChipsBuilder : Function2<FiltersState, FilterDefinition, SearchPropertiesWrapper> {

    override fun invoke(state: FiltersState, me: FilterDefinition): SearchPropertiesWrapper {
        val context = state.context
        val searchExtraLocation = ServiceFactory.provideGeoManagers(context)

        val characteristicChips = mutableListOf<SearchProperty>()

        // Without a type there is nothing to show, so both wrapper arguments are the same empty
        // list.
        val getLuogoType = state.getValueOrDefault(null, "luogo_type")?.toString() ?: return SearchPropertiesWrapper(characteristicChips, characteristicChips)
        var getLuogoId = state.getValueOrDefault(null, "luogo_id")?.toString()
        val getLuogoList = state.getValueOrDefault(null, "luogo_list")?.toString()

        // Captures the text between the first [ and the next ], brackets excluded; for 12[3,4]
        // find yields 3,4.
        val stationsRegEx = "(?<=\\[).+?(?=])".toRegex()

        // Each of these is assigned in a different branch, so at most one is set, and it is
        // appended after the luogo chip.
        var zoneChip: SearchProperty? = null
        var metroChip: SearchProperty? = null

        when {
            getLuogoType == "area" -> {
                // A drawn area shows a fixed resource string instead of any id.
                getLuogoId = state.getQuantityOrString(R.string._area_disegnata_su_mappa, null)
            }
            getLuogoType == "metro" && getLuogoId != null && getLuogoList != null -> {

                // Entries are separated by semicolons; empty ones from doubled or trailing
                // separators are dropped.
                val values = getLuogoList.split(";").filter { it.isNotEmpty() }
                var valuesContainsAllLines = true

                val lineCodesRegex = "\\[.*?]".toRegex()
                val allStations = mutableSetOf<String>()
                val lines = mutableSetOf<String>()

                var linesStations = listOf<String>()
                var metroNames = ""

                if (values.isNotEmpty()) {
                    // Entries with no bracketed group count as whole lines; for L1;L2[10,11] only
                    // L1 is kept here, and L2[10,11] is used below only for its station ids.
                    val areLineInValues = values.filterNot { lineCodesRegex.containsMatchIn(it) }
                    linesStations = areLineInValues

                    // Collects what findByMetro returns for each whole line; station names are
                    // checked against this set below.
                    areLineInValues.forEach { line ->
                        lines.addAll(searchExtraLocation.metroStationManager.findByMetro(line.trim()))
                    }

                    // Each bracketed station id is resolved to a name; a name not in lines, or an
                    // unknown id, clears valuesContainsAllLines, and an unknown id adds an empty
                    // string.
                    values.forEach { value ->
                        val regRes = stationsRegEx.find(value)
                        if (regRes != null) {
                            val values = regRes.value.split(",")

                            values.forEach { station ->
                                val plainValue = searchExtraLocation.metroStationManager.findNameById(station.trim()).apply {
                                    if (!lines.contains(this)) {
                                        valuesContainsAllLines = false
                                    }
                                } ?: ""

                                allStations.add(plainValue)
                            }
                        }
                    }

                    // allStations ends up empty only when no station id was listed and findByMetro
                    // found nothing.
                    allStations.addAll(lines)
                    var isSingleName = false
                    // While the flag holds, metroNames joins the names of the whole-line entries;
                    // otherwise it joins every collected name, and isSingleName records whether
                    // that list has one entry.
                    metroNames = if (valuesContainsAllLines) {
                        areLineInValues.map { searchExtraLocation.metroLineManager.findNameById(it.trim()) ?: "" }.apply {
                            isSingleName = size == 1
                        }.joinToString(", ")
                    } else {
                        isSingleName = allStations.size == 1
                        allStations.joinToString(", ")
                    }

                    // Only two or more names get their own metro chip; when allStations is
                    // non-empty, a single name appears in the luogo label below instead.
                    if (!isSingleName && metroNames.isNotEmpty()) {
                        metroChip = SearchProperty(
                            key = "metro",
                            title = state.getQuantityOrString(R.string._metro, null),
                            value = metroNames
                        )
                    }
                }

                // The label is the city name, a bullet, then a suffix: one whole line gives its
                // name, several give the plural line count, one station gives the metro string
                // plus its name, and several give the count with the stations string; no stations
                // gives an empty suffix.
                getLuogoId = "${searchExtraLocation.cityManager.getPlaceById(getLuogoId.toLong()).cityName} • ${
                    if (allStations.isNotEmpty()) {
                        if (valuesContainsAllLines) {
                            if (linesStations.size == 1 && metroNames.isNotEmpty()) {
                                metroNames
                            } else {
                                state.getQuantityOrString(R.plurals.__ld_linea, linesStations.size)
                            }
                        } else {
                            if (allStations.size == 1) {
                                "${state.getQuantityOrString(R.string._metro, null)} ${allStations.firstOrNull()}"
                            } else {
                                "${allStations.size} ${state.getQuantityOrString(R.string.stazioni_metro, null)}"
                            }
                        }
                    } else ""
                }"
            }
            // The id is parsed with toLong, so a non-numeric id throws NumberFormatException here,
            // as in the metro and zones branches.
            getLuogoType == "city" && getLuogoId != null -> {
                getLuogoId = "${searchExtraLocation.cityManager.getPlaceById(getLuogoId.toLong()).cityName} • ${state.getQuantityOrString(R.string._comune, null)}"
            }
            getLuogoType == "point" && getLuogoId != null -> {
                // a point keeps its raw id as label
            }
            (getLuogoType == "zones" || getLuogoType == "locality") && getLuogoId != null && getLuogoList != null -> {

                val values = getLuogoList.split(";").filter { it.isNotEmpty() }
                var countElements = 0

                val localityNames = mutableListOf<String>()

                if (values.isNotEmpty()) {
                    values.forEach { value ->

                        val regRes = stationsRegEx.find(value)
                        // An entry such as 5[51,52] adds one microzone lookup per bracketed id and
                        // counts 2; a plain entry such as 7 is looked up as a macrozone and counts
                        // 1.
                        val subZones = if (regRes != null) {
                            val values = regRes.value.split(",")
                            countElements += values.size
                            values.map { microZone ->
                                searchExtraLocation.microzoneManager.combine("idMicrozona = ?", microZone.trim())
                            }
                        } else {
                            countElements += 1
                            listOf(
                                searchExtraLocation.zoneManager.combine("idMacrozona = ?", value.trim()),
                            )
                        }
                        // Results keep entry order, so the zone chip lists names as they appear in
                        // luogo_list.
                        subZones.toCollection(localityNames)
                    }

                    zoneChip = SearchProperty(
                        key = "zones",
                        title = state.getQuantityOrString(R.string._zone, null),
                        value = localityNames.joinToString(", ")
                    )
                }

                val p = searchExtraLocation.cityManager.getPlaceById(getLuogoId.toLong())
                // countElements picks the plural form; for 5[51,52];7 it is 3.
                val c = state.getQuantityOrString(R.plurals.__ld_zone, countElements)
                getLuogoId = "${p.cityName} • ${c}"
            }
            getLuogoType == "prov" && getLuogoId != null -> {

                // The same id serves as a province code and as input to countryManager.translate,
                // whose result becomes text through the preferences' labelFor.
                val localityGroup = searchExtraLocation.provinceManager.getProvinceByCode(getLuogoId)
                val localityItem = searchExtraLocation.countryManager.translate(getLuogoId)
                getLuogoId = "${localityGroup?.provinceName} • ${state.preferences.labelFor(localityItem)}"
            }
            else -> {
                // Unknown types, and known types missing the id or list their branch needs, get an
                // empty label that still becomes a luogo chip.
                getLuogoId = ""
            }
        }

        // Every branch but area leaves a non-null value by its condition or assignment;
        // checkNotNull also smart-casts getLuogoId to String for the chip below.
        checkNotNull(getLuogoId)

        getLuogoId.apply {

            characteristicChips.add(
                SearchProperty(
                    key = "luogo",
                    title = state.getQuantityOrString(R.string._localita, null),
                    value = this
                )
            )

            // The chip order is fixed: luogo first, then zones, then metro.
            zoneChip?.apply {
                characteristicChips.add(this)
            }

            metroChip?.apply {
                characteristicChips.add(this)
            }
        }

        return SearchPropertiesWrapper(characteristicChips, characteristicChips)
    }

}
