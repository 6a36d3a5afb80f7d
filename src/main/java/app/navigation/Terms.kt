/*
 * Single-instance navigation event with no payload; it prints as Terms.
 */
package app.navigation

data object Terms : NavEvent
