package app.zone.codec

import app.filters.Child

/** Maps a [Child] into his Id.*/
val ZoneIdMapper: (Child) -> Any? = {
    it.id
}
