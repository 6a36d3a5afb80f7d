/*
 * Abstract TextListing that takes its three texts as non-null Strings.
 */
package app.listing

abstract class DefaultTextListing(summary: String, subtitle: String, title: String): TextListing(summary, subtitle, title)
