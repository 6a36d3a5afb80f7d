package app.filters.config

/* Returns the value wrapped in double quotes. */
object QuotedStringMapper : (String) -> String {
    /**
     * The value goes in unchanged, so abc becomes "abc".
     */
    override fun invoke(value: String): String = "\"$value\""
}
