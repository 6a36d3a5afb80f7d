/*
 * Holds two lists of menu entries, one primary and one secondary.
 */
package app.menu

class MenuSections (
  val primaryItems: List<MenuItem2>,
  val secondaryItems: List<MenuItem2>
)
