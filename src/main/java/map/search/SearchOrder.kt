package map.search

/**
 * key is declared once on the base, so every order shares "g".
 */
sealed class SearchOrder {

    /**
     * Orders results by geohash.
     */
    data object GeoHashOrder : SearchOrder() {
        override fun toString(): String = "GeoHash"
    }

    // The key associated with the order type.
    val key: String = "g"
}
