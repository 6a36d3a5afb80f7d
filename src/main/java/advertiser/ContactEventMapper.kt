package advertiser

/** Maps advertiser contact events; the ad detail presenter holds one and calls none of its members yet. */
class ContactEventMapper
