package n40

// RxJava 1's rx.internal.operators classes under the names the app uses.
typealias i_2<T> = rx.internal.operators.OnSubscribeDoOnEach<T>
typealias g_2<T> = rx.internal.operators.OnSubscribeCreate<T>
typealias j_2<T> = rx.internal.operators.OnSubscribeFilter<T>
typealias w_2<T> = rx.internal.operators.OperatorDebounceWithTime<T>
