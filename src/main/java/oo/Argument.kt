package oo

/** A fragment argument: its key and value. */
typealias Argument = Pair<String, Any?>
