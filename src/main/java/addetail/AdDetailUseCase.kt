package addetail

import app.translation.TranslationData
import ad.listing.AdRepository
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.BaseUseCase
import rx.Observable

/**
 * Caso d'uso che recupera i dati dell'annuncio dalla repository e li trasforma tramite [composer].
 */
class AdDetailUseCase(
    val ad: Ad,
    val repository: AdRepository,
    val composer: DetailObservableTransformer
) : BaseUseCase<TranslationData>(0) {

    /**
     * Fetches metadata for [ad] from the repository, then passes each emission through [composer].
     */
    override fun createObservable(): Observable<TranslationData> {
        return repository
            .getAdMetadata(ad)
            .compose(composer)
    }
}
