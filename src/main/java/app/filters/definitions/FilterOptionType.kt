package app.filters.definitions

import it.mivenia.android.filters.domain.FiltersState

/**
 * A block of the filter definitions: from the state and the entry's inputs to a value (ids,
 * options or a label), in the form ofBlock and fromBlock take.
 */
typealias FilterOptionType<T> = (FiltersState, Map<String, String>) -> T
