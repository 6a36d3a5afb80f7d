/*
 * Adapts a Kotlin (Double) -> Double function to Java's DoubleUnaryOperator by calling it
 * directly.
 */
package app.di

import java.util.function.DoubleUnaryOperator

internal class ForwardTransferOperator(@JvmField val function: (Double) -> Double) : DoubleUnaryOperator {
    override fun applyAsDouble(operand: Double): Double = function(operand)
}
