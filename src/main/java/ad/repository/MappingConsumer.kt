/*
 * Implements both a mapping function and an RxJava Consumer over one lambda: c returns the
 * lambda's result cast according to kind, and accept runs it only for its side effects.
 */
package ad.repository

import ad.data.AdResponse

class MappingConsumer(val kind: Int, val mapper: (Any?) -> Any?) : m40.d_2<Any?, Any?>, io.reactivex.functions.Consumer<Any?> {
    override fun c(t: Any?): Any? {
        return when(kind) {
            0 -> mapper(t) as j40.j_2<*>?
            1 -> mapper(t) as j40.j_2<*>?
            2 -> mapper(t) as j40.j_2<*>?
            3 -> mapper(t) as AdResponse?
            5 -> mapper(t) as j40.j_2<*>?
            6 -> mapper(t) as Int?
            7 -> mapper(t) as j40.j_2<*>?
            8 -> mapper(t)
            // Kinds 8 and 9 return the result uncast, while kind 4 and any kind above 16 use the
            // else cast.
            9 -> mapper(t)
            10 -> mapper(t) as List<*>?
            11 -> mapper(t) as List<*>?
            12 -> mapper(t) as Unit?
            13 -> mapper(t) as j40.j_2<*>?
            14 -> mapper(t) as j40.v_2<*>?
            15 -> mapper(t) as String?
            16 -> mapper(t) as String?
            else -> mapper(t) as j40.j_2<*>?
        }
    }

    override fun accept(t: Any?) {
        mapper(t)
    }
}
