package search3

import app.calmevo.model.CalmeVoUiModel
import app.metro.mapping.MetroMapTransformer
import it.mivenia.android.domain.BaseUseCase
import listing.ListingRepositoryImpl
import rx.Observable

class LocalitySearchUseCase(
    private val source: ListingRepositoryImpl,
    private val transformer: MetroMapTransformer
) : BaseUseCase<List<CalmeVoUiModel>>(0) {
    /**
     * Loads places from the repository and maps them to metro UI models through the transformer.
     */
    override fun createObservable(): Observable<List<CalmeVoUiModel>> {
        return source.loadPlaces().compose(transformer);
    }
}
