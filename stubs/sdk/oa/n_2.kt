// Stand-in for the event transport runtime's store (not served by the registry): c_2 is its
// database work step, h() runs it.
package oa

class n_2 {
    fun interface c_2<T> {
        fun h(): T
    }
}
