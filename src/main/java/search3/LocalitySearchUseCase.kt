/*
 * Loads places from the listing repository, applies the metro transformer, and wraps the result as
 * an observable list of metro city UI models.
 */
package search3

import app.calmevo.model.MetroCityUiModel
import app.metro.mapping.MetroMapTransformer
import it.mivenia.android.domain.BaseUseCase
import listing.ListingRepositoryImpl
import j40.j_2

internal class LocalitySearchUseCase(
    private val source: ListingRepositoryImpl,
    private val metroTransformer: MetroMapTransformer
) : BaseUseCase<List<MetroCityUiModel>>(0) {
    override fun createObservable(): j_2<List<MetroCityUiModel>> {
        return j_2.of(source.loadPlaces().compose(metroTransformer));
    }
}
