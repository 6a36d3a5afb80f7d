/*
 * Base activity whose content comes from a ViewBinding: layoutResId is NO_LAYOUT, and initLayout
 * sets binding.root as content before the listener and view hooks run.
 */
package app.main

import android.os.Bundle
import android.view.LayoutInflater

abstract class ViewBindingActivity<VB : androidx.viewbinding.ViewBinding> : BaseActivity() {

    /**
     * Inflated on first access without synchronization, so it must first be read on one thread.
     * initLayout reads it during onCreate.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        inflateBinding(layoutInflater)
    }

    /**
     * Returns a ViewBinding corresponding to your layout.
     */
    abstract fun inflateBinding(inflater: LayoutInflater): VB

    override val layoutResId: Int
        get() = NO_LAYOUT

    final override fun initLayout(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initListeners(savedInstanceState)
        initViews(savedInstanceState)
    }
}
