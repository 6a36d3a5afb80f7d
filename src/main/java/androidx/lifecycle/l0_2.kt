package androidx.lifecycle

/** Obfuscated name of SavedStateHandle; d(value, key) is set(key, value). */
typealias l0_2 = SavedStateHandle

fun <T> SavedStateHandle.d(value: T?, key: String) = set(key, value)
