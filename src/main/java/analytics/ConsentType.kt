package analytics

/**
 * Consent kinds that the consent manager passes on to the analytics trackers.
 */
enum class ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}
