package animation.listeners

import android.view.View

/**
 * Holds the auto-suggest view that the animator updaters scale and fade.
 */
class AutoSuggestCoordinator(val view: View)
