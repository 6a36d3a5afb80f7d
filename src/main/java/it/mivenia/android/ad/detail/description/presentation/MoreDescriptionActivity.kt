/*
 * A full-screen page that shows a title and a long, possibly styled description. IntentFactory
 * stores both as intent extras under "title" and "description". The activity reads them back in
 * createFragment and passes them to MoreDescriptionFragment.newInstance, which keeps them as
 * fragment arguments. The fragment binds its three required views lazily, sets the toolbar title
 * and a close icon that finishes the activity, links scrolling to toolbar elevation, and shows the
 * description.
 */
package it.mivenia.android.ad.detail.description.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import base.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.internal.c_2
import app.ui.ext.ToolbarElevationScrollListener
import it.mivenia.android.core.databinding.FragmentMoreDescriptionBinding
import lu.lorbevan.android.R
import analytics.braze.SearchUtils
import r2.ViewFinder

/**
 * Activity hosted to display the hosted [MoreDescriptionFragment]
 * where user can read the whole ad description.
 */
class MoreDescriptionActivity : BaseActivity() {

    /**
     * If an extra is absent, null reaches the fragment and the toolbar title or the text is left
     * empty.
     */
    override fun createFragment(): Fragment {
        return MoreDescriptionFragment.newInstance(
            getIntent().getStringExtra("title"),
            getIntent().getCharSequenceExtra("description")
        )
    }


    class MoreDescriptionFragment : Fragment(R.layout.fragment_more_description) {

        companion object {

            /**
             * These must equal the extra keys that IntentFactory writes and createFragment reads.
             */
            private const val ARG_TITLE = "title"
            private const val ARG_DESCRIPTION = "description"

            fun newInstance(
                title: String?,
                description: CharSequence?
            ) =
                MoreDescriptionFragment().apply {
                    // bundleOf accepts null values, so a missing title or description is stored as
                    // null rather than failing.
                    arguments = bundleOf(
                        ARG_DESCRIPTION to description,
                        ARG_TITLE to title
                    )
                }
        }

        private val binding by c_2.f0(
            this,
            { fragment: Fragment ->
                val view = fragment.requireView()
                // Each required child is looked up and null-checked, and the first missing one
                // throws with its resource name.
                val detailMoreDescText = ViewFinder.findChildViewById(R.id.detail_more_desc_text, view) as TextView?
                if (detailMoreDescText == null) {
                    val name = view.resources.getResourceName(R.id.detail_more_desc_text)
                    throw java.lang.NullPointerException("Missing required view with ID: $name")
                }
                val detailMoreInfoScroll = ViewFinder.findChildViewById(R.id.detail_more_info_scroll, view) as NestedScrollView?
                if (detailMoreInfoScroll == null) {
                    val name = view.resources.getResourceName(R.id.detail_more_info_scroll)
                    throw java.lang.NullPointerException("Missing required view with ID: $name")
                }
                val detailMoreInfoToolbar = ViewFinder.findChildViewById(R.id.detail_more_info_toolbar, view) as MaterialToolbar?
                if (detailMoreInfoToolbar == null) {
                    val name = view.resources.getResourceName(R.id.detail_more_info_toolbar)
                    throw java.lang.NullPointerException("Missing required view with ID: $name")
                }
                // The layout's root must be a LinearLayout, or this cast throws a
                // ClassCastException.
                FragmentMoreDescriptionBinding(
                    view as LinearLayout,
                    detailMoreDescText,
                    detailMoreInfoScroll,
                    detailMoreInfoToolbar
                )
            },
            { }
        )

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Read in pixels as a float and handed to the scroll listener together with the
            // toolbar.
            val toolbarElevation =
                resources.getDimension(R.dimen.toolbar_elevation)
            binding.detailMoreInfoToolbar.apply {
                title = arguments?.getString(ARG_TITLE)
                setNavigationIcon(R.drawable.ic_cross)
                setNavigationIconTint(SearchUtils.resolveColorOnSurfaceMediumContrast(requireContext()))
                // The close icon finishes the whole host activity, not just the fragment.
                setNavigationOnClickListener { requireActivity().finish() }
            }
            binding.detailMoreInfoScroll.setOnScrollChangeListener(
                ToolbarElevationScrollListener(
                    binding.detailMoreInfoToolbar,
                    toolbarElevation
                )
            )
            // getCharSequence keeps the spans produced by fromHtml, so styling from the
            // description survives.
            binding.detailMoreDescText.text = arguments?.getCharSequence(ARG_DESCRIPTION)
        }
    }

    object IntentFactory {

        fun createIntent(
            context: Context,
            title: String?,
            description: CharSequence?
        ): Intent {
            // An explicit intent to MoreDescriptionActivity. The keys here are the ones
            // createFragment reads back.
            return Intent(context, MoreDescriptionActivity::class.java)
                .apply {
                    putExtra("title", title)
                    putExtra("description", description)
                }
        }
    }
}
