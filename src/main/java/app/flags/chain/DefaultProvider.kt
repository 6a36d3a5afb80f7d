package app.flags.chain

/**
 * The value a remote flag takes when no provider holds it (the values are in app.flags.defaults).
 */
object DefaultProvider
