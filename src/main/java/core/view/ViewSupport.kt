package core.view

import android.view.View
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The animators started on views, kept weakly by view, and a running counter of reads.
 */
object ViewSupport {

    val animatorMap: WeakHashMap<View, ViewAnimator> = WeakHashMap()

    object Counter {
        private val value = AtomicInteger()

        fun next(): Int = value.incrementAndGet()
    }
}
