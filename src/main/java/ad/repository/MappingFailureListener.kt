/*
 * Wraps one lambda as both a mapping function, whose result c casts by kind, and a Play services
 * failure listener that hands each task exception to the same lambda and ignores what it returns.
 */
package ad.repository

class MappingFailureListener(val kind: Int, val onFailure: (Any?) -> Any?) : m40.d_2<Any?, Any?>, com.google.android.gms.tasks.OnFailureListener {
    override fun c(t: Any?): Any? {
        return when(kind) {
            // Kind 10 and any other unlisted kind use the else cast to j40.j_2.
            0 -> onFailure(t) as j40.j_2<*>?
            1 -> onFailure(t) as j40.j_2<*>?
            2 -> onFailure(t) as j40.j_2<*>?
            3 -> onFailure(t) as j40.j_2<*>?
            4 -> onFailure(t) as j40.j_2<*>?
            5 -> onFailure(t) as j40.j_2<*>?
            6 -> onFailure(t) as j40.j_2<*>?
            7 -> onFailure(t) as Map<*, *>?
            8 -> onFailure(t) as Boolean?
            9 -> onFailure(t) as Boolean?
            11 -> onFailure(t) as j40.j_2<*>?
            12 -> onFailure(t) as j40.j_2<*>?
            13 -> onFailure(t) as j40.j_2<*>?
            else -> onFailure(t) as j40.j_2<*>?
        }
    }

    override fun onFailure(e: Exception) {
        onFailure.invoke(e)
    }
}
