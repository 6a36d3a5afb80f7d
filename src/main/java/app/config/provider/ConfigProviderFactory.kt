/*
 * Implements the menu-section builder contract by constructing a new FirebaseConfigProvider from
 * the given settings on each call.
 */
package app.config.provider

import app.config2.AppSettings
import yt.MenuSectionBuilder

object ConfigProviderFactory : MenuSectionBuilder {

  override fun buildSection(settings: AppSettings): FirebaseConfigProvider =
    FirebaseConfigProvider(settings)
}
