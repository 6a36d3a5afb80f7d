package tracking

/** Tracks the taps on the profile menu's entries. */
interface MenuTracker {
    fun trackPublish()
    fun trackPublishedAds()
    fun trackRecents()
    fun trackMessages()
    fun trackSavedSearches()
    fun trackSavedAds()
    fun trackProfile()
    fun trackBlacklistedAds()
    fun trackValutaImmobile()
}
