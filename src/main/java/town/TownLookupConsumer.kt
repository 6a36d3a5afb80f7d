package town

import j40.w_2
import m40.b_2

class TownLookupConsumer(
    private val repository: TownRepository,
    private val townId: String
) : b_2<w_2<Any?>> {
    override fun c(emitter: w_2<Any?>) {
        // The lookup runs on the calling thread, and its result is handed to onSuccess unchanged.
        emitter.onSuccess(repository.dataSource.findZonesByCity(townId))
    }
}
