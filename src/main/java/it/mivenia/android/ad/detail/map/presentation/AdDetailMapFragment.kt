/*
 * Full-screen map for one ad that also serves as the Navigator for taps on its sub-ads. The ad
 * comes from the "ad" argument, and onViewCreated passes it to the map section. It also installs a
 * SubAdDetailHandler that points back at this fragment, places markers once the map has loaded,
 * and makes the toolbar the host activity's action bar. Fragment lifecycle callbacks are forwarded
 * to the map section's mapView. Saved state flows from saveMapState into mapView.onCreate when the
 * fragment is recreated.
 */
package it.mivenia.android.ad.detail.map.presentation

import analytics.braze.SearchUtils
import agency.model.ObneVanParams
import app.analytics2.EntryPoint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.gson.internal.c_2
import ad.detail.SubAdDetailHandler
import formatting.getAdTitle
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.agency.presentation.ObneVanActivity
import lu.lorbevan.android.R
import app.detail.nav.Navigator
import app.media.getScreenHeight
import app.media.getScreenWidth

class AdDetailMapFragment : Fragment(R.layout.ad_detail_map_fragment), Navigator {

    /**
     * BindingFactory builds the binding from requireView(), so it can only be obtained while the
     * fragment has a view.
     */
    private val binding by c_2.f0(
        this,
        BindingFactory,
        BindingDestroyCallback,
    )

    override fun openAdDetail(
        ad: Ad,
        position: Int?,
        entryPoint: EntryPoint,
    ) {
        // The new screen is tagged with EntryPoint.AdDetail and receives position as adStatus.
        val intent =
            AdDetailActivity.newIntent(
                requireContext(),
                ad = ad,
                adStatus = position,
                entryPoint = EntryPoint.AdDetail,
            )
        startActivity(intent)
    }

    override fun openAgencyDetail(agencyDetailParams: ObneVanParams) {
        val intent = Intent(requireContext(), ObneVanActivity::class.java)
        intent.putExtra("arg_agency", agencyDetailParams)
        startActivity(intent)
    }

    override fun close() {
        activity?.finish()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onLowMemory() {
        super.onLowMemory()

        binding.adDetailMap.mapView?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.adDetailMap.saveMapState(outState)
    }

    override fun onPause() {
        super.onPause()

        binding.adDetailMap.mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding.adDetailMap.mapView?.onResume()
    }

    override fun onDestroyView() {
        // Listeners and the map are torn down before super.onDestroyView, so the binding still
        // refers to live views.
        val mapSection = binding.adDetailMap
        mapSection.binding.subAdsList.clearOnScrollListeners()
        mapSection.mapView?.onDestroy()

        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val ad = requireArguments().getParcelable<Ad>("ad")

        // onCreate receives the bundle that saveMapState filled in onSaveInstanceState, or null on
        // first creation.
        binding.adDetailMap.mapView?.onCreate(savedInstanceState)
        binding.adDetailMap.setAd(ad)
        binding.adDetailMap.updateButtons(true)
        binding.adDetailMap.onSubAdClickListener =
            SubAdDetailHandler(
                ad,
                navigator = this,
            )

        // Markers are laid out only after the section reports it has loaded, using the current
        // screen width and height.
        binding.adDetailMap.setOnMapSectionLoaded {
            it.updateMarkers(getScreenWidth(requireContext()), getScreenHeight(requireContext()))
        }

        val activity = activity
        // The cast below requires an AppCompatActivity host; any other host makes it throw
        // ClassCastException.
        if (activity != null) {
            (activity as AppCompatActivity).run {
                setSupportActionBar(binding.toolbar)

                supportActionBar?.let {
                    with(binding.toolbar) {
                        setNavigationIcon(R.drawable.ic_cross)
                        setNavigationIconTint(SearchUtils.resolveColorOnSurfaceMediumContrast(requireContext()))
                        // The cross icon goes through the back dispatcher, so it runs the same
                        // handling as a system back press.
                        setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
                    }
                    it.setDisplayHomeAsUpEnabled(true)
                    it.title = getAdTitle(arguments?.getParcelable<Ad>("ad"))
                }
            }
        }
    }

    companion object
}
