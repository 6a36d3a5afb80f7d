/*
 * Ignores its arguments and always yields only the nuove_costruzioni id.
 */
package app.filters.definitions

val NewConstructionKey: FilterOptionType<List<String>> = { _, _ -> listOf("nuove_costruzioni") }
