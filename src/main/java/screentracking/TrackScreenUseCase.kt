package screentracking

import analytics.ScreenTracker
import dispatchers.DispatcherProvider

/**
 * Tracks the screens the user opens.
 */
class TrackScreenUseCase(private val screenTracker: ScreenTracker?, private val dispatchers: DispatcherProvider)
