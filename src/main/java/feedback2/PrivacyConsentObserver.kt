package feedback2

import reactive.BaseSubscriber

/**
 * Passes each consent value to the presenter's view through setSendEnabled. Errors and completion
 * are ignored.
 */
internal class PrivacyConsentObserver(private val presenterRef: BaseFeedbackPresenter<*>) :
    BaseSubscriber<Boolean>() {
    override fun onComplete() {}

    override fun onError(error: Throwable) {
        // ignored
    }

    override fun onNext(value: Boolean) {
        presenterRef.view.setSendEnabled(value)
    }
}
