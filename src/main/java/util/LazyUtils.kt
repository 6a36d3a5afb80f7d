package util

/** A value computed on first use, then kept. */
fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)
