package animation.listeners

/** Told when an animation that a view's click ends has finished. */
interface AnimationCallback {
    fun onAnimationEnd()
}
