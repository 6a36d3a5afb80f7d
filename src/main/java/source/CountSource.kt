package source

import ad.listing.AdRepository

/** Gives the list screen the repository it counts the ads of a list with. */
class CountSource(val repository: AdRepository)
