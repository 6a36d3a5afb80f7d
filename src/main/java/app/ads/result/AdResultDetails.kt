package app.ads.result

/**
 * What an undoable change to a listed ad was: saving it or hiding it.
 */
enum class AdResultDetails { SAVE, BLACKLIST }
