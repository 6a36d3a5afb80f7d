/*
 * Result output that carries a single flag, whether it is valid.
 */
package advertiser.contact

data class ContactAgencyResultOutput(
    val isValid: Boolean
)
