/*
 * Orders GeoHashSearchData entries by passing their geoHash strings to x0_2.g, and is used to sort
 * the non-neighbouring cells in the proximity iterator.
 */
package geo

import com.google.android.gms.internal.measurement.x0_2

import markers2.GeoHashSearchData

internal class GeoHashComparator : Comparator<GeoHashSearchData> {

    override fun compare(a: GeoHashSearchData, b: GeoHashSearchData): Int {
        return x0_2.g(a.geoHash, b.geoHash)
    }
}
