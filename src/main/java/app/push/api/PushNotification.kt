/*
 * Pairs a notification's display text with its search id and timestamp.
 */
package app.push.api

data class PushNotification(val pushUi: PushUi, val searchId: String, val searchTimestamp: String)
