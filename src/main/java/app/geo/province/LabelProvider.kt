package app.geo.province

/**
 * Gives the name a country uses for its provinces, by country code.
 */
interface LabelProvider {
    fun labelFor(country: String?): String
}
