package core

/**
 * An activity that shows its fragments' errors.
 */
interface FragmentHost {
    fun onError(error: Throwable)
}
