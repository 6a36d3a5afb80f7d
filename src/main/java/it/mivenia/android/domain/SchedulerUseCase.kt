package it.mivenia.android.domain

/**
 * Base class for a use case that works with a main scheduler and an io scheduler.
 */
abstract class SchedulerUseCase<B, T> {

    /**
     * The main scheduler to deliver data.
     */
    val mainScheduler: gh.g_2

    /**
     * Scheduler to perform the work in background.
     */
    val ioScheduler: gh.g_2

    /**
     * The disposable task performed by this use case.
     */
    var disposable: nh.b_2? = null

    init {
        // A missing main scheduler fails construction at once with "scheduler == null", rather
        // than failing at first use.
        val mainThread = hh.a_2.a ?: throw NullPointerException("scheduler == null")
        val io = uh.a_2.a

        // Setup the default scheduler.
        mainScheduler = mainThread
        ioScheduler = io
    }
}
