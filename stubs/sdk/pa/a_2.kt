// Stand-in for the consumer interface (a_2.a_3) that the Sentry SDK's transport passes a lost
// envelope to.
package pa

class a_2 {
    fun interface a_3<T> {
        fun accept(value: T)
    }
}
