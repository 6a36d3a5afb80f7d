/*
 * Single-instance navigation event with no payload; it prints as Privacy.
 */
package app.navigation

data object Privacy : NavEvent
