package it.mivenia.android.domain

import io.reactivex.Scheduler

/**
 * Base class for a use case that works with a main scheduler and an io scheduler.
 */
abstract class SchedulerUseCase<B, T> {

    /**
     * The main scheduler to deliver data.
     */
    val mainScheduler: Scheduler

    /**
     * Scheduler to perform the work in background.
     */
    val ioScheduler: Scheduler

    /**
     * The disposable task performed by this use case.
     */
    var disposable: io.reactivex.disposables.Disposable? = null

    init {
        // A missing main scheduler fails construction at once with "scheduler == null", rather
        // than failing at first use.
        val mainThread = android.schedulers.AndroidSchedulers.MAIN ?: throw NullPointerException("scheduler == null")
        val io = io.reactivex.schedulers.Schedulers.io()

        // Setup the default scheduler.
        mainScheduler = mainThread
        ioScheduler = io
    }
}
