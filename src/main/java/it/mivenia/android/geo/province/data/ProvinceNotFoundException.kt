/*
 * Exception subclass whose constructors pass on only the message string.
 */
package it.mivenia.android.geo.province.data

class ProvinceNotFoundException : Exception {
    constructor(s: String) : super(s)
    constructor(s: String?, mask: Int) : super(s)
}
