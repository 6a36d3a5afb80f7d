package n40

// RxJava 1's rx.internal.operators classes under the names the app uses.
typealias i_2<T> = rx.internal.operators.OnSubscribeDoOnEach<T>
typealias g_2<T> = rx.internal.operators.OnSubscribeCreate<T>
typealias j_2<T> = rx.internal.operators.OnSubscribeFilter<T>
typealias w_2<T> = rx.internal.operators.OperatorDebounceWithTime<T>
typealias q0_2<T> = rx.internal.operators.SingleFromCallable<T>
typealias o_2<T, R> = rx.internal.operators.OnSubscribeReduceSeed<T, R>

/** OperatorSingle: single(), or singleOrDefault() when hasDefault; a_2.a is the shared single(). */
class f0_2<T>(defaultValue: T?, hasDefault: Boolean) : rx.Observable.Operator<T, T> {
    @Suppress("UNCHECKED_CAST")
    private val op: rx.internal.operators.OperatorSingle<T> =
        if (hasDefault) rx.internal.operators.OperatorSingle(defaultValue as T) else rx.internal.operators.OperatorSingle.instance()
    override fun call(child: rx.Subscriber<in T>): rx.Subscriber<in T> = op.call(child)
    object a_2 { @JvmField val a: f0_2<Any?> = f0_2(null, false) }
}

/** OperatorToObservableList: toList(). */
class l0_2<T> : rx.Observable.Operator<List<T>, T> by rx.internal.operators.OperatorToObservableList.instance()

/** EmptyObservableHolder: a is the shared empty observable. */
object c_2 { @JvmField val a: j40.j_2<Any?> = j40.j_2.empty() }

/** OperatorDistinctUntilChanged: a_2.a is the shared distinctUntilChanged(). */
object a0_2 { object a_2 { @JvmField val a: rx.internal.operators.OperatorDistinctUntilChanged<Any?, Any?> = rx.internal.operators.OperatorDistinctUntilChanged.instance() } }
