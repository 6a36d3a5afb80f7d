/*
 * Exposes the app-settings review switch as a ReviewCondition for the review policy.
 */
package app.review2

import app.config2.AppSettings

class AppSettingsFlag(private val appSettings: AppSettings) : ReviewCondition {
    override val isEnabled: Boolean
        get() = appSettings.isReviewEnabled()
}
