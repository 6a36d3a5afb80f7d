package agency.detail

import app.ads.result.AdResult

/**
 * Callback observer implementation that performs no operations on invocation.
 */
class NoOpSnapshotObserver : (AdResult) -> Unit {

    companion object {
        /**
         * One shared instance is enough because the observer holds no state.
         */
        val instance = NoOpSnapshotObserver()
    }

    override fun invoke(it: AdResult) { /* nop */ }

}
