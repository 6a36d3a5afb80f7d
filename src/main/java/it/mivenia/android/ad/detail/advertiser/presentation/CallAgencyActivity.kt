package it.mivenia.android.ad.detail.advertiser.presentation

import app.ui.widgets.BottomSheetActivity

/**
 * A bottom sheet with a header and a call button that reports RESULT_OK as its result code.
 */
class CallAgencyActivity : BottomSheetActivity() {

    override val resultCode: Int = RESULT_OK

    override val showsHeader: Boolean = true

    override val hasCallButton: Boolean = true
}
