/*
 * Single-instance navigation event with no payload; it prints as StartSearch.
 */
package app.navigation

data object StartSearch : NavEvent
