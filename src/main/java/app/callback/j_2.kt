package app.callback

/** A callback with no argument: e() runs it. */
fun interface j_2 {
    fun e()
}
