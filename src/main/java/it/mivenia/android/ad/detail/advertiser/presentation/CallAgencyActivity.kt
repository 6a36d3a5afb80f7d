/*
 * A BottomSheetActivity holding fixed values: RESULT_OK, header shown, call button.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import app.ui.widgets.BottomSheetActivity

class CallAgencyActivity : BottomSheetActivity() {

    val resultCode: Int = RESULT_OK

    val showsHeader: Boolean = true

    val hasCallButton: Boolean = true
}
