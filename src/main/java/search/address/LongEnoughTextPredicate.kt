package search.address

/**
 * Accepts only texts longer than three characters.
 */
internal val longEnoughText: (CharSequence) -> Boolean = { text ->
    text.isNotEmpty() && text.length > 3
}
