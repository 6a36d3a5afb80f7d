/*
 * Single-instance navigation event with no payload; it prints as SearchAroundUserLocation.
 */
package app.navigation

data object SearchAroundUserLocation: NavEvent
