/*
 * Fixed click event on TextListing; the shared companion instance has title "Messaging", subtitle
 * "Clicked", summary "BlockUserMessaging".
 */
package app.messaging.analytics

import app.listing.TextListing

public class BlockUserMessagingClick(
  title: String,
  subtitle: String,
  summary: String,
) : TextListing(
  title = title,
  subtitle = subtitle,
  summary = summary,
) {
  public companion object {
    public val event: BlockUserMessagingClick =
        BlockUserMessagingClick("Messaging", "Clicked", "BlockUserMessaging")
  }
}
