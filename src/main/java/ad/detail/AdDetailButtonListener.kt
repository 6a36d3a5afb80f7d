/*
 * Forwards any click to the fragment's presenter: kind 0 reports a phone click and every other
 * kind reports an email click.
 */
package ad.detail

import android.view.View
import it.mivenia.android.ad.detail.presentation.AdDetailFragment

internal class AdDetailButtonListener(private val fragment: AdDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.presenter.onPhoneClicked()
            }
            else -> {
                fragment.presenter.onEmailClicked()
            }
        }
    }
}
