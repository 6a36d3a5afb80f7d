/*
 * Two-level sealed hierarchy ending in the singleton EmptyRoute; it does not implement NavEvent.
 */
package app.navigation

sealed class SealedRoute {
    sealed class SealedBranch : SealedRoute() {
        object EmptyRoute : SealedBranch()
    }
}
