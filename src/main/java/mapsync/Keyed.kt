/*
 * Exposes an optional name that implementers use as their key.
 */
package mapsync

interface Keyed {
    val name : String?
}
