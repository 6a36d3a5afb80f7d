package kotlin.jvm.internal

/** A function that reports how many parameters it takes. */
interface i_2<out R> : ez.d_2<R> {
    val arity: Int
}
