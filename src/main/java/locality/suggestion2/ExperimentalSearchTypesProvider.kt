/*
 * Reads the experimental flag string from the flag chain and copies it onto every analytics
 * tracker as the "Experimental Flags" super property, or removes that property from every tracker
 * when the string is empty. It then parses the same string into search modes.
 */
package locality.suggestion2

import app.analytics2.AnalyticsManager
import app.flags.chain.FlagProviderChain
import app.locality.search3.SearchMode
import search.locality.SuggestionSource

class ExperimentalSearchTypesProvider(
    val flags: FlagProviderChain,
) : SuggestionSource {
    override fun provide(): List<SearchMode> {
        val value = flags.getFlagValue(null)
        if (value.isNotEmpty()) {
            val experimentalProperties =
                mapOf(
                    "Experimental Flags" to value,
                )
            AnalyticsManager.trackers.forEach { tracker ->
                tracker.setSuperProperties(experimentalProperties)
            }
        } else {
            AnalyticsManager.trackers.forEach { tracker ->
                tracker.removeProperties(
                    listOf("Experimental Flags"),
                )
            }
        }
        // Spaces are stripped and the string is split on commas; unknown names drop out, while
        // order and duplicates are kept. For example, "iso, metro,foo" gives [ISO, METRO], and an
        // empty string splits to [""], which gives an empty list.
        return value
                .replace(" ", "")
                .split(',')
            .mapNotNull {
                when (it) {
                    "iso" -> SearchMode.ISO
                    "aroundMe" -> SearchMode.AROUND_ME
                    "metro" -> SearchMode.METRO
                    "places" -> SearchMode.PLACES
                    "draw" -> SearchMode.DRAW
                    else -> null
                }
            }
    }
}
