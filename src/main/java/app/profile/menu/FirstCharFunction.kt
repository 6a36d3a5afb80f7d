package app.profile.menu

import java.util.NoSuchElementException

// Returns the first character of the string as a string
private val FirstCharFunction = fun(argument: String): String {
    // An empty string throws NoSuchElementException, not an index error; "abc" gives "a".
    if (argument.isEmpty()) throw NoSuchElementException("Char sequence is empty.")
    return argument[0].toString()
}
