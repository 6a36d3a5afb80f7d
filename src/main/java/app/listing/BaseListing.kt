/*
 * Abstract marker class that implements Listing and adds no members.
 */
package app.listing

abstract class BaseListing : Listing
