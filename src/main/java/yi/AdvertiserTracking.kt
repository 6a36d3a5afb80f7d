package yi

import app.tracking.TrackCallModel
import it.mivenia.android.domain.Result

/** Reports a phone call to an advertiser; the result holds the contact id the server gave, if any. */
interface AdvertiserTracking {
    fun trackCall(model: TrackCallModel): Result<String?>
}
