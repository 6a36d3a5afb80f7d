package w40

import rx.Scheduler
import rx.schedulers.Schedulers

/** RxJava 1's Schedulers: a() gives the instance, whose a is computation() and b io(). */
class a_2 private constructor() {
    @JvmField val a: Scheduler = Schedulers.computation()
    @JvmField val b: Scheduler = Schedulers.io()

    companion object {
        private val instance by lazy { a_2() }

        @JvmStatic
        fun a(): a_2 = instance
    }
}
