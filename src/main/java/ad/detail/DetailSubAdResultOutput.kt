/*
 * One flag; AdDetailListener shows the empty gallery only when it is true.
 */
package ad.detail

data class DetailSubAdResultOutput(
    val isValid: Boolean
)
