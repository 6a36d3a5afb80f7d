/*
 * Relays request events to an AdDetailPresenter: d stores the response as the pending AdShare,
 * onError shows the error, and b opens the action with the stored share.
 */
package ad.detail

import j40.y_2
import ik.AdShare

class AdDetailShareCallback(val presenter: AdDetailPresenter) : y_2<Any>() {
    public override fun d(response: Any) {
        presenter.pendingSession = response as AdShare
    }

    public override fun onError(throwable: Throwable) {
        presenter.view.showError(throwable)
    }

    public override fun b() {
        presenter.adLoaded = true
        // This needs d to have run first, because a null pendingSession throws here.
        presenter.view.openAction(presenter.pendingSession!!, presenter.ad)
    }
}
