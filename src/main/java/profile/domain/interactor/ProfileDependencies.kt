/*
 * Bundles the menu sections provider and the locality provider into one holder.
 */
package profile.domain.interactor

import app.locality.spi.LocalityProvider
import app.profile.menu.MenuSectionsProvider

class ProfileDependencies(val repository: MenuSectionsProvider, val preferences: LocalityProvider)
