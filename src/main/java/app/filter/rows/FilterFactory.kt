/*
 * Shorthand builders that wrap lambdas, constants, resource ids and lists into the provider and
 * block types used to define filter rows.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

fun ofRange(
    provider: (FiltersState) -> Array<out LongProgression>,
): RangeOptionsBlock = RangeOptionsBlock(rangesProvider = provider)

fun <R> ofBlock(
    provider: (FiltersState, Map<String, String>) -> R,
): ValueFilterProvider<R> = ValueFilterProvider(provider)

fun ofResource(
    resId: Int,
): StringResourceBlock = StringResourceBlock(resId)

/**
 * The list is captured once; every resolve returns that same list whatever the state.
 */
fun <T> ofList(
    values: List<T>,
): ListFilterProvider<T> = ListFilterProvider { _, _ -> values }

fun <T> fromBlock(
    provider: (FiltersState, Map<String, String>) -> List<T>,
): ListFilterProvider<T> = ListFilterProvider(provider)

fun ofInt(
    value: Int?,
): ValueFilterProvider<Int?> = ValueFilterProvider(ConstantIntBlock(value))

/**
 * The text is looked up through the state on each resolve, with null as the second argument.
 */
fun ofStringRes(
    resId: Int,
): ValueFilterProvider<String> = ofBlock { state, _ -> state.getQuantityOrString(resId, null) }

/**
 * Keys are the positions as strings: listOf(a, b) gives {"0" to f(a), "1" to f(b)}.
 */
fun <R> List<R>.toIndexedMap(transform: (R) -> Any?): Map<String, Any?> =
    mapIndexed { index: Int, item: R ->
        index.toString() to transform(item)
    }.toMap()

/**
 * Null, 0 and "0" count as unselected; 0.0 becomes "0.0" and counts as selected.
 */
fun isSelected(value: Any?): Boolean =
    value != null && value.toString() != "0"
