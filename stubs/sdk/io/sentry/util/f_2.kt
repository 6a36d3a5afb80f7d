// Stand-in for Sentry's lazy evaluator under its shortened name: a_2 is its Evaluator, f() = evaluate().
package io.sentry.util

class f_2 {
    fun interface a_2<T : Any> : LazyEvaluator.Evaluator<T> {
        fun f(): T

        override fun evaluate(): T = f()
    }
}
