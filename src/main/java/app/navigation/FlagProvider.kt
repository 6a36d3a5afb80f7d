/*
 * Contract exposing a single boolean check through isEnabled.
 */
package app.navigation

interface FlagProvider {
    fun isEnabled(): Boolean
}
