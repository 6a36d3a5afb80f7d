/*
 * Applies the map mode the user chose in a dialog to the map view, then closes the dialog.
 */
package app.map

import android.content.DialogInterface
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import map.MapMode

class MapTypeDialogListener(val mapView: AdMapSectionView, val mapModes: Array<MapMode>) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val defaultState = AdMapSectionView.DEFAULT_STATE
        // which is used directly as an index, so the dialog's items must match mapModes in order
        // and in count.
        this.mapView.setMapType(this.mapModes[which])
        dialog.dismiss()
    }
}
