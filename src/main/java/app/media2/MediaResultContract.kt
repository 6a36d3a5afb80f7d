/*
 * Launches the media screen for a result: createIntent packs the ad info, the starting tab index
 * and the items into a clear-top intent, and parseResult hands back the returned intent only on
 * RESULT_OK.
 */
package app.media2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.main.BaseActivity
import it.mivenia.android.media.presentation.MediaActivity

class MediaResultContract: ActivityResultContract<MediaResultInput, MediaResultOutput?>() {

    override fun createIntent(context: Context, input: MediaResultInput): Intent {
        return BaseActivity.BaseActivityIntents.newClearTopIntent(context, MediaActivity::class.java).apply {
            putExtra("adInfo", input.adInfo)
            // Falls back to the first tab when the selected section is not among the items
            putExtra("tab_position", input.items.indexOfFirst { it.type == input.selectedTab }.takeIf { it >= 0 } ?: 0)
            // The items are copied into an ArrayList because this extra takes an ArrayList of
            // Parcelable values.
            putParcelableArrayListExtra("items", ArrayList(input.items))
        }
    }

    /**
     * Any other result code, cancellation included, yields null, so callers must handle a missing
     * output.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): MediaResultOutput? {
        return if (resultCode == Activity.RESULT_OK) {
            MediaResultOutput(intent = intent)
        } else {
            null
        }
    }
}
