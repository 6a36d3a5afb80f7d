/*
 * Single-instance navigation event with no payload, compared by identity.
 */
package app.navigation

data object DrawAreaOnMap: NavEvent
