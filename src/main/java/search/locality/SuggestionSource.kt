/*
 * Supplies a value of unspecified type, possibly null, on each provide call.
 */
package search.locality

interface SuggestionSource {
    fun provide(): Any?
}
