/*
 * Wraps a Throwable in j_2.a_2, or rethrows the Throwable that such a wrapper holds.
 */
package ez

object k_2 {
    fun a(exception: Throwable): j_2.a_2 = j_2.a_2(exception)

    fun b(result: Any?) {
        if (result is j_2.a_2) throw result.a
    }
}
