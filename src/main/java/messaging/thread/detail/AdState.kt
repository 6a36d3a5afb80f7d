package messaging.thread.detail

import messaging4.AdInfo

sealed interface AdState {

    object Hidden : AdState

    /**
     * isThreadActive travels with the ad, so one emission carries both.
     */
    data class Visible(val adInfo: AdInfo, val isThreadActive: Boolean) : AdState
}
