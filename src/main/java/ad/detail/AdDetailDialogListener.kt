/*
 * Dialog button listener whose action depends on kind and on the type of the target it was given.
 * Kind 0 casts the target to the ad detail fragment and asks its presenter to handle back
 * navigation. Any other kind casts the target to the locality selection activity, cancels the
 * dialog and shows a styled location-not-found snackbar on that activity's root view.
 */
package ad.detail

import android.content.DialogInterface
import app.ui.binding.FragmentContainerBinding
import app.ui.widgets.SnackbarStyler
import com.google.android.material.snackbar.Snackbar
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import lu.lorbevan.android.R

internal class AdDetailDialogListener(
    private val target: Any?,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val adDetailFragment = target as AdDetailFragment
                adDetailFragment.presenter.onBackPressed()
            }
            else -> {
                val selectLocalityActivity = target as SelectLocalityActivity
                dialog.cancel()
                // Duration 0 is Snackbar.LENGTH_LONG.
                val snackbar: Snackbar = Snackbar.make(
                    (selectLocalityActivity.binding as FragmentContainerBinding).root,
                    R.string._non_siamo_riusciti_a_trovare_la_tua_posizione,
                    0
                )
                val view = snackbar.view
                val styler = SnackbarStyler.SnackbarViewHolder(snackbar, view)
                styler.setTypeColors(2)
                styler.show()
            }
        }
    }
}
