// Stand-in for Compose's colour space transfer function type (kept internal in the served
// artifact): a function of one double, as CallbackAdapter implements it.
package app.callback

fun interface CurveFunction {
    fun applyCurve(valueToApply: Double): Double
}
