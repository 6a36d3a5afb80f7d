package it.mivenia.android.domain

/**
 * Turns a value of one layer into the form another layer uses.
 */
interface Mapper<in From, out To> {

    fun map(from: From): To
}
