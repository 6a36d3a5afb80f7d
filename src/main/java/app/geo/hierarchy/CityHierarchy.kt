/*
 * Holds the city, province, region and country names, each of which may be null.
 */
package app.geo.hierarchy

data class CityHierarchy(
    val cityName: String?,
    val provinceName: String?,
    val regionName: String?,
    val countryName: String?,
)
