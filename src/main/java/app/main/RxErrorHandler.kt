package app.main

import io.reactivex.exceptions.UndeliverableException
import logging.Log2

object RxErrorHandler : (Throwable) -> Unit {
    /**
     * Only UndeliverableException is logged; every other throwable is ignored.
     */
    override fun invoke(exception: Throwable) {
        if (exception is UndeliverableException) {
            Log2.logException("BaseApplication", exception)
        }
    }
}
