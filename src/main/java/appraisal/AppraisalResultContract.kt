package appraisal

import android.app.Activity
import android.content.Intent
import android.content.Context

/**
 * AppraisalResultContract
 *
 * Activity result contract that launches an appraisal request
 * and converts the intent result into a typed response.
 *
 * Input:
 * - AppraisalResultInput: contains the prepared Intent to start.
 *
 * Output:
 * - AppraisalResultOutput?: parsed values from the result Intent,
 *   or null when the result code is not RESULT_OK.
 *
 * Result parsing:
 * - Reads "command" and "from" extras
 *   when RESULT_OK is returned.
 */
class AppraisalResultContract : h.a_2<AppraisalResultInput, AppraisalResultOutput?>() {
    override fun a(
        context: Context,
        input: AppraisalResultInput
    ): Intent {
        // The prepared intent is returned unchanged. The context is not used to build it.
        return input.intent
    }

    /**
     * Any result code other than RESULT_OK, including a cancel, yields null. With RESULT_OK but a
     * null intent, a result is still returned with both fields null.
     */
    override fun c(intent: Intent?, resultCode: Int): AppraisalResultOutput? {
        return if (resultCode == Activity.RESULT_OK) {
            AppraisalResultOutput(
                intent?.getStringExtra("command"),
                intent?.getStringExtra("from"))
        } else
            null
    }
}
