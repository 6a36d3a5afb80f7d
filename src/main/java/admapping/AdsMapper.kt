package admapping

import android.content.Context
import app.session.api.UserSession
import it.mivenia.android.ad.AdHelper
import okhttp3.OkHttpClient

/**
 * What mapping ads needs: resources, the HTTP client, the user and the ad helper.
 */
class AdsMapper(
    private val context: Context,
    private val httpClient: OkHttpClient,
    private val userRepository: UserSession.UserManagerImpl,
    private val adHelper: AdHelper,
)

/**
 * Formats the ads of a list for display.
 */
class AdFormatter(private val adHelper: AdHelper)

/**
 * Tracks which ads of a list were seen.
 */
class AdsListTracker
