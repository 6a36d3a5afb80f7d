/*
 * Contract for creating an AdsFilters instance, whose declared result is nullable.
 */
package ad.listing

interface AdsFilterFactory {
    fun createAdsFilters(): AdsFilters?
}
