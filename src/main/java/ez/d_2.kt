/*
 * Declares a generic interface with no members.
 */
package ez

interface d_2<R>
