/*
 * Adapts one lambda to two callback interfaces: c invokes the callback and casts its result to a
 * type picked by kind, while the RxJava accept invokes it and drops the result.
 */
package ad.repository

class AppConsumer(val kind: Int, val callback: (Any?) -> Any?) : m40.d_2<Any?, Any?>, io.reactivex.functions.Consumer<Any?> {
    override fun c(t: Any?): Any? {
        return when(kind) {
            // Kinds 7 and 9 cast to List, and every other kind, unlisted ones included, casts to
            // j40.j_2, so a result of another type throws ClassCastException.
            0 -> callback(t) as j40.j_2<*>?
            1 -> callback(t) as j40.j_2<*>?
            2 -> callback(t) as j40.j_2<*>?
            3 -> callback(t) as j40.j_2<*>?
            4 -> callback(t) as j40.j_2<*>?
            6 -> callback(t) as j40.j_2<*>?
            7 -> callback(t) as List<*>?
            8 -> callback(t) as j40.j_2<*>?
            9 -> callback(t) as List<*>?
            10 -> callback(t) as j40.j_2<*>?
            12 -> callback(t) as j40.j_2<*>?
            13 -> callback(t) as j40.j_2<*>?
            else -> callback(t) as j40.j_2<*>?
        }
    }

    override fun accept(t: Any?) {
        when(kind) {
            5 ->callback(t)
            else ->callback(t)
        }
    }
}
