package app.navigation

interface Transformer {
    /**
     * Accepts a list of any element type and returns a mutable ArrayList.
     */
    fun convert(list: List<*>): ArrayList<*>
}
