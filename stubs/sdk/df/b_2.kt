// Stand-in for Firebase components' provider (internal to the served SDK): get() gives the value.
package df

fun interface b_2<T> {
    fun get(): T
}
