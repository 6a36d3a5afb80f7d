package metrosearch

/** Implemented by the parent of the metro map, which shows the progress for it. */
interface ProgressVisibilityListener {
    fun setProgressVisible(visible: Boolean)
}
