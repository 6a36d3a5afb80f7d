/*
 * Emits the zones that the repository's data source finds for one town id as a single success.
 */
package town

import rx.SingleEmitter
import m40.b_2

class TownLookupConsumer(
    private val repository: TownRepository,
    private val townId: String
) : b_2<SingleEmitter<Any?>> {
    override fun c(emitter: SingleEmitter<Any?>) {
        emitter.onSuccess(repository.dataSource.findZonesByCity(townId))
    }
}
