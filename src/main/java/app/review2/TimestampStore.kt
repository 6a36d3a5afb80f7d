/*
 * Holds a single mutable timestamp as a Long.
 */
package app.review2

interface TimestampStore {
    var timestamp: Long
}
