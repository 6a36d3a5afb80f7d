package gallery

/**
 * Extra arguments the ad detail can hand to the media gallery it opens; the detail opens it with
 * none, so the gallery starts from the media type and tabs alone.
 */
class GalleryArgs
