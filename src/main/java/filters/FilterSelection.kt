package filters

/** A filter selection, as its listeners see it. */
class FilterSelection {
    /** Told of each result of the selection: d() gets it. */
    fun interface Listener {
        fun d(value: Any?)
    }
}
