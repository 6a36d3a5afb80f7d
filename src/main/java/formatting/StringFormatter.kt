package formatting

/** Fills a log message's %-placeholders with its arguments; without arguments the message is kept as is. */
object StringFormatter {
    fun format(message: String, vararg args: Any?): String =
        if (args.isEmpty()) message else String.format(message, *args)
}
