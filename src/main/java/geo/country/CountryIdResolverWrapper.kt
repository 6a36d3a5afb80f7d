package geo.country

import text.StringConverter

/**
 * Class responsible to wrap an [CountryIdResolver] as [StringConverter]
 */
class CountryIdResolverWrapper(val resolver: CountryIdResolver) : StringConverter {
    /**
     * Returns null when the resolver finds no country for the province.
     */
    override fun convert(provinceId: String): String? {
        return resolver.findCountryId(provinceId)
    }
}
