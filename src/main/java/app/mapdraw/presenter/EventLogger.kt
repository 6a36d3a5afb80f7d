package app.mapdraw.presenter

/**
 * Marks the views and presenters that a map-draw or locality-search screen hands on as its event
 * logger; the screens call no member of it.
 */
interface EventLogger
