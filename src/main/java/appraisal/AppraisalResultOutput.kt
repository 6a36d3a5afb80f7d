package appraisal

/**
 * AppraisalResultOutput
 * Parsed output values returned by the appraisal flow.
 *
 * @property keyCommand Command extracted from the result `Intent`.
 * @property fromQueryParams Source extracted from the result `Intent`.
 */
data class AppraisalResultOutput(
    val keyCommand: String?,
    val fromQueryParams: String?
)
