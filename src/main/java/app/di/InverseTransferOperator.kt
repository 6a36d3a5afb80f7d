/*
 * Wraps a (Double) -> Double function as a DoubleUnaryOperator, and applyAsDouble simply calls it.
 */
package app.di

import java.util.function.DoubleUnaryOperator

internal class InverseTransferOperator(@JvmField val function: (Double) -> Double) : DoubleUnaryOperator {
    override fun applyAsDouble(operand: Double): Double = function(operand)
}
