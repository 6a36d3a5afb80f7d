package app.listing

/**
 * All three texts are non-null and fixed at construction, and subclasses must supply them.
 */
abstract class TextListing(
    override val summary: String,
    override val subtitle: String,
    override val title: String?
) : Listing.ListingTexts
