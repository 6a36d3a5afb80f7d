/*
 * Returned by AdReportErrorContract; isValid is true only for RESULT_OK.
 */
package ad.report.error

data class AdReportErrorResultOutput(
    val isValid: Boolean
)
