package dispatch

/** The push registry's notification dispatcher; it carries no state of its own. */
class MapConfigHolder
