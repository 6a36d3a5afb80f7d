package app.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import lu.lorbevan.android.R
import view.bindings.MultiViewBinding

/**
 * [FrameLayout] che implementa [ActionCallback] e può mostrare una vista in lazy inflate.
 * La prima vista che viene mostrata è un [ProgressBar], dopo invocazione di [perform],
 * viene mostrata la vista in lazy inflate.
 *
 * @constructor
 *
 * @param context       Contesto.
 * @param attrs         Attributi.
 * @param defStyleAttr  Stile.
 */
abstract class LazyViewLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), ActionCallback {

    /**
     * This flag guards perform against inflating the stub twice, because a ViewStub cannot be
     * inflated again once it has been replaced.
     */
    private var inflated: Boolean = false  // Per indicare se la vista di lazy inflate è stata mostrata
    private val binding: MultiViewBinding

    init {
        val inflatableLayout = LayoutInflater.from(context).inflate(R.layout.lazy_view_layout, this, false)
        addView(inflatableLayout)
        val progress = cm.e_2.u(R.id.lazy_view_progress, inflatableLayout) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + inflatableLayout.resources.getResourceName(R.id.lazy_view_progress))
        val stub = cm.e_2.u(R.id.lazy_view_stub, inflatableLayout) as ViewStub?
            ?: throw NullPointerException("Missing required view with ID: " + inflatableLayout.resources.getResourceName(R.id.lazy_view_stub))
        binding = MultiViewBinding(inflatableLayout as FrameLayout, progress, stub, 0)
        // The layout has to be set before perform inflates the stub.
        stub.setLayoutResource(viewLayout)
    }

    /**
     * Layout della vista da inflare in modalità lazy.
     */
    @get:LayoutRes
    abstract val viewLayout: Int

    override fun perform() {
        if (inflated) return

        // Inflating replaces the stub in its parent with the viewLayout content.
        val view = (binding.toolbar as ViewStub).inflate()

        // The flag is set only after inflate returns, so a failed inflate can be retried on the
        // next call.
        inflated = true
        showInflatedView(view)
    }

    /**
     * Operazioni da eseguire per mostrare la [view] di lazy inflate in sostituzione
     * di [binding.lazyViewProgress]
     */
    open fun showInflatedView(view: View) {
        (binding.contentView as View).apply {
            // The progress bar is always hidden, while the inflated view is
            // always made visible. An override must hide the progress itself.
            visibility = GONE
        }

        view.visibility = VISIBLE
    }
}
