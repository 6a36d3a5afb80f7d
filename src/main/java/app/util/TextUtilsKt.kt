package app.util

import android.content.res.AssetManager

fun CharSequence?.isNotNullOrEmpty() = !this.isNullOrEmpty()

/**
 * Reads the bundled open source licenses file as text.
 */
fun AssetManager.readOpenSourceLicenses(): String =
    open("open_source_licenses.json").bufferedReader().use { it.readText() }

/**
 * Null becomes the empty string rather than "null".
 */
fun Any?.toStringOrEmpty(): String = this?.toString() ?: ""
