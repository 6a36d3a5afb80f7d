package ad.sync

/**
 * [Function1] implementation that wraps the input [String] fields between double quotes.
 */
internal object QuoteWrapper : (String) -> String {

    override fun invoke(value: String): String {
        // Quotes are added without escaping, so 42 becomes "42".
        return "\"" + value + "\""
    }
}
