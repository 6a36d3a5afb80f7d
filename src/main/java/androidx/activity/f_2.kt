package androidx.activity

/** Obfuscated name of the Context that ActivityResultContract.createIntent receives. */
typealias f_2 = android.content.Context
