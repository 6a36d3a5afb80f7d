package r40

import j40.v_2

/** ScalarSynchronousSingle: emits the one value, as Single.just() does. */
class l_2<T>(value: T) : v_2<T>(OnSubscribe { it.onSuccess(value) })
