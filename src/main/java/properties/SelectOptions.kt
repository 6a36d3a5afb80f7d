package properties

import app.filter.rows.FilterOption

/** The options under [ids], in the order of [ids]; ids with no option are skipped. */
fun Map<String, FilterOption>.selectOptions(vararg ids: String): List<FilterOption> = ids.mapNotNull { this[it] }
