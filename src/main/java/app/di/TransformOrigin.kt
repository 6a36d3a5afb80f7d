package app.di

@kotlin.jvm.JvmInline
value class TransformOrigin(val packedValue: Long) {
    /**
     * Prints the raw packed Long, not the two float values it holds.
     */
    override fun toString(): String = "TransformOrigin(packedValue=$packedValue)"

    companion object {
        /**
         * Origin at the center: 0.5f packed into both the high and the low 32 bits.
         */
        val Center = TransformOrigin(
            (0.5f.toBits().toLong() shl 32) or (0.5f.toBits().toLong() and 0xffffffffL)
        )
    }
}
