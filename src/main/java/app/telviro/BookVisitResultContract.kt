/*
 * Launches the caller-supplied Intent unchanged and maps the activity result back; only RESULT_OK
 * produces an output, and any other result code gives null.
 */
package app.telviro

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class BookVisitResultContract : ActivityResultContract<BookVisitResultInput, BookVisitResultOutput?>() {
    override fun createIntent(context: Context, input: BookVisitResultInput): Intent {
        return input.intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): BookVisitResultOutput? {
        return when (resultCode) {
            // A null intent gives two null fields; a missing position extra reads as -1, and a
            // missing ad id reads as null.
            Activity.RESULT_OK -> BookVisitResultOutput(
                position = intent?.getIntExtra("ad_position_args", -1),
                adId = intent?.getStringExtra("ad_id_args")
            )
            else -> null
        }
    }
}
