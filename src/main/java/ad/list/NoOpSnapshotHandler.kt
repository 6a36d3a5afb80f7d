/*
 * A snapshot listener that accepts any AdResult and ignores it.
 */
package ad.list

import app.ads.result.AdResult

internal object NoOpSnapshotHandler : Function1<AdResult, Unit> {
    override fun invoke(it: AdResult) = Unit
}
