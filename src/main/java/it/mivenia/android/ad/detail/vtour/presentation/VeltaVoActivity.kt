/*
 * Shows a virtual tour on its own screen. The activity inflates a layout whose root is a
 * LinearLayout holding a FrameLayout container and hides the action bar. On first creation it
 * places a VirtualTourFragment in that container, passing the intent's "webview_url" extra as
 * arguments built by WebViewFragment.Factory.
 */
package it.mivenia.android.ad.detail.vtour.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.commit
import app.main.ViewBindingActivity
import app.ui.binding.ImageContainerBinding
import app.veltavo.VirtualTourFragment
import ty.WebViewFragment
import lu.lorbevan.android.R
import r2.ViewFinder

class VeltaVoActivity : ViewBindingActivity<ImageContainerBinding>() {
    override fun inflateBinding(inflater: LayoutInflater): ImageContainerBinding {
        val view: View = inflater.inflate(R.layout.activity_virtual_tour, null, false)
        // A null lookup means the layout has no container view, so inflation fails at once with
        // the resource name in the message.
        val container = ViewFinder.findChildViewById(R.id.container, view) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.container)),
            )
        // The cast needs the layout root to be a LinearLayout.
        return ImageContainerBinding(0, view as LinearLayout, container)
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        supportActionBar?.hide()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the fragment it already holds, so the
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(
                    R.id.container,
                    VirtualTourFragment().apply {
                        arguments =
                            WebViewFragment.Factory.newInstance(
                                intent.getStringExtra("webview_url")!!,
                            )
                    },
                )
            }
        }
    }
}
