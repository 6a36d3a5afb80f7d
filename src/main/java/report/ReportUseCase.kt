package report

import app.advertiser.AdvertiserTrackingImpl
import dispatchers.DispatcherProvider

/**
 * Reports the user's calls to an advertiser.
 */
class ReportUseCase(private val tracking: AdvertiserTrackingImpl, private val dispatchers: DispatcherProvider)
