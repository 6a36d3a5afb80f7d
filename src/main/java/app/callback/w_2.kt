package app.callback

import app.di.m0_2

/**
 * Color space whose components are all clamped to the range [-2, 2].
 */
public class w_2(
    name: String,
    id: Long,
    version: Int,
) : c_2(name, id, version) {
    public override fun h(x: Float, y: Float, z: Float, alpha: Float, colorSpace: c_2): Long =
        m0_2.a(i(x), i(y), i(z), alpha, colorSpace)

    /**
     * Packs the first two clamped components into a single [Long], x in the high bits.
     */
    public override fun e(x: Float, y: Float, z: Float): Long {
        val _x = i(x)
        val _y = i(y)
        // The mask stops a negative y's sign bits from overwriting x in the high word. z is
        // ignored.
        return _x.toBits().toLong() shl 32 or (_y.toBits().toLong() and 0xffffffffL)
    }

    public override fun a(v: FloatArray): FloatArray {
        v[0] = i(v[0])
        v[1] = i(v[1])
        v[2] = i(v[2])
        return v
    }

    override fun f(v: FloatArray): FloatArray {
        v[0] = i(v[0])
        v[1] = i(v[1])
        v[2] = i(v[2])
        return v
    }

    /**
     * Only z is returned, clamped.
     */
    override fun g(
        x: Float,
        y: Float,
        z: Float,
    ): Float = i(z)

    override fun b(component: Int): Float = 2.0f

    override fun c(component: Int): Float = -2.0f

    public companion object {
        /**
         * i(3.5) gives 2 and i(-0.7) gives -0.7. NaN passes through unchanged.
         */
        @JvmStatic
        public fun i(value: Float): Float = value.coerceIn(-2.0f, 2.0f)
    }
}
