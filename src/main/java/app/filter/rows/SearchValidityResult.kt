/*
 * Pairs a validity flag with an optional reason string.
 */
package app.filter.rows

data class SearchValidityResult(
    val isValid: Boolean,
    val reason: String?,
)
