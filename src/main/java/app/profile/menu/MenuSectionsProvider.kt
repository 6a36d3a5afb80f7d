/*
 * A source of menu sections delivered as a Flow; MenuSectionFactory implements it.
 */
package app.profile.menu

import kotlinx.coroutines.flow.Flow
import app.menu.MenuSections

interface MenuSectionsProvider {
    fun provideSections(): Flow<MenuSections>
}
