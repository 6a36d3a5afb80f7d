/*
 * Navigation event with no payload; as a data object it is a single instance that prints as
 * BackToAd.
 */
package app.navigation

data object BackToAd : NavEvent
