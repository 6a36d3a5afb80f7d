/*
 * Shares one lambda between a mapping function and an RxJava Consumer: c returns the lambda's
 * result cast to the type kind selects, while accept calls it and discards the result.
 */
package ad.repository

import ad.data.AdResponse

class ResultMapper(val kind: Int, val mapper: (Any?) -> Any?) : m40.d_2<Any?, Any?>, io.reactivex.functions.Consumer<Any?> {
    override fun c(t: Any?): Any? {
        return when(kind) {
            // Kind 5 and any kind above 15 fall to the else branch and are cast to j40.j_2, like
            // most kinds.
            0 -> mapper(t) as j40.j_2<*>?
            1 -> mapper(t) as j40.j_2<*>?
            2 -> mapper(t) as j40.j_2<*>?
            3 -> mapper(t) as j40.j_2<*>?
            4 -> mapper(t) as AdResponse?
            6 -> mapper(t) as Boolean?
            7 -> mapper(t) as j40.j_2<*>?
            8 -> mapper(t) as j40.j_2<*>?
            9 -> mapper(t) as j40.j_2<*>?
            10 -> mapper(t) as j40.j_2<*>?
            11 -> mapper(t) as List<*>?
            12 -> mapper(t) as j40.j_2<*>?
            13 -> mapper(t) as j40.j_2<*>?
            14 -> mapper(t) as j40.j_2<*>?
            15 -> mapper(t) as Int?
            else -> mapper(t) as j40.j_2<*>?
        }
    }

    override fun accept(t: Any?) {
        mapper(t)
    }
}
