/*
 * Helpers for metro search and filters. toMetroId parses a suggestion's metro id of the form
 * line[station] into numeric ids, using the two lazily compiled regexes. buildLabel writes the
 * text that summarizes the selected metro groups, or names a municipality. toMetroDtos turns metro
 * models into filter groups.
 */
package app.metro.mapping

import android.content.Context
import app.filters.Group as Group2
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import lu.lorbevan.android.R
import metro2.MetroLineStation
import metro2.MetroModel
import metroui.toMetroLineUiModel

object MetroUtils {

    val bracketGroupRegex by lazy { Regex("\\[(.*?)]") }
    val bracketLookaheadRegex by lazy { Regex("(?<=\\[).+?(?=])") }

    internal data class MatchedMetro(
        val idMetroLine: String,
        val idMetroStationList: List<String>,
    )

    fun toMetroId(metroSuggestion: LocalitySearchSuggestion): MetroLineStation? {
        val id = metroSuggestion.location.metro?.first()
        id?.let {
            // For "12[34]", the group "[34]" is removed to leave line "12", and the lookahead
            // reads station "34", giving MetroLineStation(12, 34). An id with no brackets, or with
            // an empty line or station part, returns null.
            bracketGroupRegex.find(it)?.let { deselectedPart ->
                val metroLineId = it.removeRange(deselectedPart.range)
                if (metroLineId.isNotEmpty()) {
                    val metroStationId = bracketLookaheadRegex.find(it)?.value
                    if (!metroStationId.isNullOrEmpty()) {
                        return MetroLineStation(metroLineId.toLong(), metroStationId.toLong())
                    }
                }
            }
        }
        return null
    }

    fun buildLabel(context: Context, s: String?, isMetro: Boolean, groupList: List<Group2>): String {
        val firstParts = mutableSetOf<String>()
        val secondParts = mutableSetOf<String>()
        val text = if (isMetro) {
            val selectedGroups = groupList.filter { g -> g.selected }
            // Fully selected groups add all their child names to secondParts, and partly selected
            // groups add only their selected children to firstParts; the sets drop duplicate
            // names.
            selectedGroups.forEach { group ->
                if (group.areAllChildrenSelected()) {
                    secondParts.addAll(group.children.map { child -> child.name })
                } else {
                    val selectedChildren = group.children.filter { it.selected }
                    val childListOfItem = selectedChildren.map { it.name }
                    firstParts.addAll(childListOfItem)
                }
            }

            // If every partly selected station also belongs to a fully selected line, the label
            // names lines: one line gives its name, and several give a plural count. Otherwise it
            // names the single station or counts the distinct stations across both sets.
            val containsAll = secondParts.containsAll(firstParts)
            val childrenCount = firstParts.union(secondParts).size
            val metroNames =
                if (containsAll) {
                    val itemsSelected = groupList.filter {
                        it.selected && it.areAllChildrenSelected()
                    }
                    if (itemsSelected.size == 1) {
                        itemsSelected.first().name
                    } else {
                        val size = itemsSelected.size
                        context.applicationContext.resources.getQuantityString(
                            R.plurals.__ld_linea, size, size
                        )
                    }
                } else {
                    if (childrenCount == 1) {
                        context.getString(R.string._metro) + " " + firstParts.firstOrNull().orEmpty()
                    } else {
                        childrenCount.toString() + " " + context.getString(R.string.stazioni_metro)
                    }
                }
            metroNames
        } else {
            context.getString(R.string._comune)
        }
        // A non-null s goes before the summary, joined with a bullet.
        return s?.let { "$it • $text" } ?: text
    }


    /**
     * Capacity is preset to the input size, and the input order is kept.
     */
    fun toMetroDtos(metroList: List<MetroModel>) = ArrayList<Group2>(metroList.size).apply {
        metroList.forEach {
            add(it.toMetroLineUiModel())
        }
    }

}
