package app.listing

/**
 * All three texts are fixed at construction, and subclasses must supply them; any may be null.
 */
abstract class TextListing(
    override val summary: String?,
    override val subtitle: String?,
    override val title: String?
) : Listing.ListingTexts
