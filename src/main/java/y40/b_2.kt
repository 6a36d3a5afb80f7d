package y40

import rx.Observable
import rx.subjects.PublishSubject

/** RxJava 1's PublishSubject under the app's name, as a j_2; d() is onNext. */
class b_2<T> private constructor(private val subject: PublishSubject<T>) :
    j40.j_2<T>(Observable.OnSubscribe { subject.unsafeSubscribe(it) }) {

    constructor() : this(PublishSubject.create())

    fun d(value: T) = subject.onNext(value)
}
