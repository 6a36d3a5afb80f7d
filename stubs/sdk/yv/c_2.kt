// Stand-in for the graphics library's colour space transfer function under its shortened name
// (the library keeps its DoubleFunction internal): k() maps one value.
package yv

fun interface c_2 {
    fun k(x: Double): Double
}
