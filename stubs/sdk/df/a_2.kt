// Stand-in for Firebase components' deferred dependency (internal to the served SDK): a_3 is
// told through l() once the provider is available.
package df

class a_2 {
    fun interface a_3<T> {
        fun l(provider: b_2<T>)
    }
}
