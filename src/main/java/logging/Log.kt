package logging

/** Log2 under the name some callers import. */
typealias Log = Log2
