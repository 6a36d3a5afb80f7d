/*
 * Single-instance navigation event with no payload; it prints as PayoffWebView.
 */
package app.navigation

data object PayoffWebView: NavEvent
