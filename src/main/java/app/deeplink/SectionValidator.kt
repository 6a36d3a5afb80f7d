/*
 * validateSection takes an EmptyRoute argument and does nothing with it.
 */
package app.deeplink

import app.navigation.SealedRoute

class SectionValidator {
    fun validateSection(section: SealedRoute.SealedBranch.EmptyRoute) {
        // Intentionally empty
    }
}
