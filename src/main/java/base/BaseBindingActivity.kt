/*
 * Gives activities a typed view binding set up in onCreate; subclasses supply inflation and
 * toolbar setup and may hook the later steps.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Sets the view from [inflateBinding], then runs [setupToolbar], [setupViews] and [onViewReady].
 */
abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    abstract fun inflateBinding(layoutInflater: LayoutInflater): VB

    abstract fun setupToolbar(savedInstanceState: Bundle?)

    open fun setupViews(savedInstanceState: Bundle?) {}

    open fun onViewReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        // The toolbar and view steps run after setContentView, so they find the inflated views in
        // place.
        setContentView(binding.root)
        setupToolbar(savedInstanceState)
        setupViews(savedInstanceState)
        onViewReady()
    }
}
