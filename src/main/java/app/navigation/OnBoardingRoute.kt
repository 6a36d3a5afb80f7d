/*
 * Singleton navigation event with no arguments; prints as OnBoarding.
 */
package app.navigation

data object OnBoardingRoute : NavEvent {
    override fun toString() = "OnBoarding"
}
