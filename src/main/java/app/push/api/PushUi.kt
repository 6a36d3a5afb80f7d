/*
 * Display strings for a push notification, with an optional image URL.
 */
package app.push.api

data class PushUi(
 val contentTitle: String,
 val contentText: String,
 val inboxContentTitle: String,
 val inboxLineText: String,
 val imageUrl: String?
)
