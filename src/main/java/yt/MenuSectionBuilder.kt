/*
 * A module initializer that also builds a FirebaseConfigProvider from AppSettings through
 * buildSection.
 */
package yt

import app.core.ModuleInitializer
import app.config2.AppSettings
import app.config.provider.FirebaseConfigProvider

interface MenuSectionBuilder : ModuleInitializer {
    fun buildSection(settings: AppSettings): FirebaseConfigProvider
}
