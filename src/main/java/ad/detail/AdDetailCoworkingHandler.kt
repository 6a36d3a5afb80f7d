/*
 * Acts as a lambda that passes the chosen coworking ad straight to the fragment's presenter.
 */
package ad.detail

import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import it.mivenia.android.ad.domain.model.Ad

internal class AdDetailCoworkingHandler(
    private val fragment: AdDetailFragment
) : Function1<Ad, Unit> {
    override fun invoke(coworking: Ad) {
        fragment.presenter.onCoworkingSelected(coworking)
    }
}
