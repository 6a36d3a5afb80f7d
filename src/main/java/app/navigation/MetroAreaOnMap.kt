/*
 * Single-instance navigation event with no payload; it prints as MetroAreaOnMap.
 */
package app.navigation

data object MetroAreaOnMap: NavEvent
