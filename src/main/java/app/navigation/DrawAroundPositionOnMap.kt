/*
 * Single-instance navigation event with no payload; it prints as DrawAroundPositionOnMap.
 */
package app.navigation

data object DrawAroundPositionOnMap: NavEvent
