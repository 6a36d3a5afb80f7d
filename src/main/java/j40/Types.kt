package j40

// RxJava 1's types whose members the app calls by their own names.
typealias g_2 = rx.CompletableEmitter
typealias m_2 = rx.Scheduler
typealias w_2<T> = rx.SingleEmitter<T>
typealias z_2 = rx.Subscription
typealias i_2<T> = rx.Emitter<T>
