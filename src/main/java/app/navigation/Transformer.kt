package app.navigation

interface Transformer<I, O> {
    /**
     * Accepts a list of any element type and returns a mutable ArrayList.
     */
    fun convert(list: I): O
}
