package kotlin.jvm.internal

/** A function that reports how many parameters it takes. */
interface i_2<out R> : Function<R> {
    val arity: Int
}
