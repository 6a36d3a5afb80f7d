/*
 * Navigation event with one boolean, isFromSearchInput, which appears in its string form.
 */
package app.navigation

data class SelectPlaceRoute(val isFromSearchInput: Boolean) : NavEvent {
    override fun toString() = "SelectPlace(isFromSearchInput=$isFromSearchInput)"
}
