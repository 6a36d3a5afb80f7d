/*
 * Two singleton values for the direction of a pager move.
 */
package app.onboarding.ui

sealed interface PagerDirection {
    object Forward : PagerDirection
    object Backward : PagerDirection
}
