package messaging.thread.detail

import it.mivenia.android.messaging.data.model.AdInfo

sealed interface AdState {

    object Hidden : AdState

    /**
     * isThreadActive travels with the ad, so one emission carries both.
     */
    data class AdVisible(val adInfo: AdInfo, val isThreadActive: Boolean) : AdState
}
