/*
 * Hosts the agency detail screen. The layout root is a FragmentContainerView. On first creation an
 * AgencyDetailFragment is put into it, carrying the ObneVanParams from the launching intent. The
 * same "arg_agency" key reads the intent extra and writes the fragment arguments.
 */
package it.mivenia.android.agency.presentation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import agency.model.ObneVanParams
import app.main.ViewBindingActivity
import app.ui.binding.FragmentHostBinding
import lu.lorbevan.android.R
import androidx.core.os.bundleOf

class ObneVanActivity : ViewBindingActivity<FragmentHostBinding>() {
    companion object {
        const val defaultId = 0
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentHostBinding {
        val view = inflater.inflate(R.layout.activity_agency_detail, null, false)
            ?: throw NullPointerException("rootView")
        // The root is cast to FragmentContainerView and passed for both binding arguments.
        val containerView = view as FragmentContainerView
        return FragmentHostBinding(containerView, containerView)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // This is skipped on recreation, when the fragment manager restores its existing fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val containerId = binding.secondaryFragment.id
                // A missing extra makes requireNotNull throw IllegalArgumentException. From API 34
                // the class-typed overload is used, and older versions use the deprecated untyped
                // one.
                val agency = requireNotNull(
                    if (Build.VERSION.SDK_INT >= 34) {
                        intent.getParcelableExtra("arg_agency", ObneVanParams::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<ObneVanParams>("arg_agency")
                    },
                )
                // The fragment is added under the tag "AdDetailActivity".
                replace(
                    containerId,
                    AgencyDetailFragment().apply {
                        arguments = bundleOf(
                            Pair("arg_agency", agency),
                        )
                    },
                    "AdDetailActivity"
                )
            }
        }
    }

    override fun initListeners(savedInstanceState: Bundle?) = Unit
}
