package text

/** The text helpers, as the files of this package call them. */

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun Any?.toStringOrEmpty(): String = this?.toString() ?: ""
