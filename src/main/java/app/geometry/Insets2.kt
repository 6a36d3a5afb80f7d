package app.geometry

/**
 * Four edge offsets with no range checks: the same padding as spacing.Insets.
 */
typealias Insets2 = spacing.Insets
