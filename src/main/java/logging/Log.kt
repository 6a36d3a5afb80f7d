package logging

/** The app's logger under the name most of the data layer imports. */
typealias Log = Log2
