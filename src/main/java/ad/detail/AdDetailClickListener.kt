/*
 * Forwards clicks to the fragment's presenter: kind 0 reports an agency click and any other kind
 * reports a contact click.
 */
package ad.detail

import android.view.View
import it.mivenia.android.ad.detail.presentation.AdDetailFragment

internal class AdDetailClickListener(private val fragment: AdDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.presenter.onAgencyClicked()
            }
            else -> {
                fragment.presenter.onContactClicked()
            }
        }
    }
}
