package app.main

import io.reactivex.exceptions.UndeliverableException
import logging.Log2

object RxErrorHandler : (Throwable) -> Unit {
    /**
     * Only UndeliverableException is logged; every other throwable is passed to the
     * current thread's uncaught exception handler.
     */
    override fun invoke(exception: Throwable) {
        if (exception is UndeliverableException) {
            Log2.logException("BaseApplication", exception)
        } else {
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
        }
    }
}
