package androidx.activity

/** Obfuscated name of OnBackPressedDispatcher. */
typealias t_2 = OnBackPressedDispatcher
