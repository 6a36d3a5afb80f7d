package appraisal

import android.content.Intent

/**
 * AppraisalResultInput
 * Input contract for launching the appraisal flow.
 *
 * @property intent `Intent` used to start the appraisal flow for a result.
 */
data class AppraisalResultInput(
    val intent: Intent,
)
