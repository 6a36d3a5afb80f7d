/*
 * Orders error-type responses by ascending id, comparing the two ids with compareValues.
 */
package app.domain.adErrors

import lk.ErrorTypesResponse

class AdErrorTypeComparator : Comparator<ErrorTypesResponse> {
    override fun compare(left: ErrorTypesResponse, right: ErrorTypesResponse): Int {
        return compareValues(left.id, right.id)
    }
}
