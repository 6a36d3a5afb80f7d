package extensions

/** The text helpers, as the files of this package call them. */

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
