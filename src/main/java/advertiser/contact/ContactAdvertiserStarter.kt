package advertiser.contact

import app.main.ViewLifecycle

class ContactAdvertiserStarter(val view: ContactAdvertiserScreen) : ViewLifecycle {
    /**
     * Content replaces loading straight away, with nothing awaited in between.
     */
    override fun start() {
        view.showLoading()
        view.showContent()
    }

    /** Nothing is observed, so there is nothing to stop. */
    override fun stopObserving() = Unit
}
