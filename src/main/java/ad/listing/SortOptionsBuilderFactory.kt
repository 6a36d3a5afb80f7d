/*
 * Declares a single method that creates a SortOptionsBuilder.
 */
package ad.listing

interface SortOptionsBuilderFactory {

    fun createSortOptionsBuilder(): SortOptionsBuilder
}
