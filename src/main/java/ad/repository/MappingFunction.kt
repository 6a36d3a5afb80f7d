/*
 * Applies a lambda and casts its result to the type kind selects, failing with ClassCastException
 * when the result has another type; a null result passes every cast.
 */
package ad.repository

class MappingFunction(val kind: Int, val mapper: (Any?) -> Any?) : m40.d_2<Any?, Any?> {
    override fun c(t: Any?): Any? {
        return when(kind) {
            // Kinds 4 and 10 return the lambda's result uncast, and kind 13 and up fall to the
            // else cast.
            0 -> mapper(t) as j40.j_2<*>?
            1 -> mapper(t) as j40.j_2<*>?
            2 -> mapper(t) as j40.j_2<*>?
            3 -> mapper(t) as j40.j_2<*>?
            4 -> mapper(t)
            5 -> mapper(t) as j40.j_2<*>?
            6 -> mapper(t) as Map<*, *>?
            7 -> mapper(t) as Boolean?
            8 -> mapper(t) as j40.j_2<*>?
            9 -> mapper(t) as j40.j_2<*>?
            10 -> mapper(t)
            11 -> mapper(t) as j40.v_2<*>?
            12 -> mapper(t) as String?
            else -> mapper(t) as j40.j_2<*>?
        }
    }
}
