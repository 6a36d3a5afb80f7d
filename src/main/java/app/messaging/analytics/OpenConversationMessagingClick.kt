/*
 * Fixed click event built on TextListing; callers reuse the companion instance: title "Messaging",
 * subtitle "Clicked", summary "OpenConversationMessaging".
 */
package app.messaging.analytics

import app.listing.TextListing

public class OpenConversationMessagingClick(
  title: String,
  subtitle: String,
  summary: String,
) : TextListing(
  title = title,
  subtitle = subtitle,
  summary = summary,
) {
  public companion object {
    public val event: OpenConversationMessagingClick =
        OpenConversationMessagingClick("Messaging", "Clicked", "OpenConversationMessaging")
  }
}
