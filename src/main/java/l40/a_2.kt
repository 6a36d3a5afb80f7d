package l40

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers

/** RxAndroid's AndroidSchedulers: a() is mainThread(). */
object a_2 {
    fun a(): Scheduler = AndroidSchedulers.mainThread()
}
