package q3

/** Obfuscated name of WindowInsetsCompat. */
typealias n1_2 = androidx.core.view.WindowInsetsCompat
