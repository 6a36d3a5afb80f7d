package app.rater

import app.apprater.AppRaterDelegate
import app.flags.chain.AppFlagsProvider
import app.flags.chain.AppFlagsProviderImpl
import raterstorage.AppRaterDelegateImpl

/**
 * 172,800,000 ms is 48 hours (48 × 3,600,000 ms).
 */
private const val TWO_DAYS_IN_MILLIS = 172_800_000L

class RatingReminderPolicy(
    playbackStatus: AppRaterDelegateImpl,
    appFlagsProvider: AppFlagsProviderImpl,
) : RatingPolicy {

    private val playbackStatus: AppRaterDelegate = playbackStatus
    private val appFlagsProvider: AppFlagsProvider = appFlagsProvider

    // Shown only when not disabled by a flag, not already done, and two days after the stored prompt time.
    override fun shouldShowRating(): Boolean {
        // The flag check runs first, so when the rater is disabled no stored rating status is
        // read.
        return !appFlagsProvider.flags.isFlagOverridden(null) &&
            !playbackStatus.isRatingDone() &&
            (playbackStatus.getPromptTime() + TWO_DAYS_IN_MILLIS <= System.currentTimeMillis())
    }
}
