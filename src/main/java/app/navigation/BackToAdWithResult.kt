/*
 * Navigation event carrying one optional note string, which may be null.
 */
package app.navigation

data class BackToAdWithResult(
    val note: String?
): NavEvent
