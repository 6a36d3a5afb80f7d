package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

/**
 * Yes/no switch bound to the prop_a_reddito key.
 */
class RedditoSwitchFilter(
    icon: ValueFilterProvider<Int>,
    title: ValueFilterProvider<String>,
    visibility: (FiltersState) -> Boolean,
    binding: FilterDefinition.Trigger,
) : FilterDefinition(
    id                = "prop_a_reddito",
    section           = FilterType.SWITCH,
    format            = FilterKeyMode.IDS,
    icon              = icon,
    title             = title,
    defaultValue      = "0",
    data              = ofList(
        listOf(
            FilterOption("0", StringResourceBlock(R.string._no)),
            FilterOption(
                "1",
                StringResourceBlock(R.string._si),
                mapping = mapOf("ac2_redd" to "1")
            ),
        )
    ),
    visibility        = visibility,
    syncRule          = FilterDefinitions.createFilterValue(binding, "prop_a_reddito")
)
