/*
 * Hosts the ads list: a fragment with a bar of action buttons that places an AdsListFragment in
 * its child container and passes its own arguments on to it. The list type, read from the
 * arguments, picks the action bar style. The buttons lead to a delete-all confirmation dialog, to
 * sort handling through the view model, and to a map/list toggle written into the view model's
 * saved state. Sort keys returned by the picker launcher and counts reported through CountListener
 * also go to the view model. Once the view exists, an observer is registered on the user content
 * URI, and two collectors run while the view is started.
 */
package it.mivenia.android.ad.collection.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import app.ads.domain.AdsSortDependencies
import app.ads.domain.SortOrderListDependencies
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.telviro.DialogButtonClickListener
import app.callback.ActionDispatcher
import app.core2.DialogUtils
import app.core2.ContentObserverRegistration as LifecycleAwareObserver
import app.media.UiUtils
import app.util.viewModelFactory
import ad.listing.SortOptionsBuilderFactoryImpl
import ad.list.AdsListContainerViewModel
import ad.list.CancelClickListener
import ad.list.collectRouteDestination
import ad.list.collectUiState
import ad.list.ContentChangeHandler
import ad.list.CountListener
import ad.list.OnRetryListener
import ad.list.ResultsCountFormatter
import ad.list.sortClick
import ad.list.sortingSelected
import adtracking.events.RecentAdsDeleteAllEvent
import config.ConfigProvider
import it.mivenia.android.ad.AdHelper
import it.mivenia.android.domain.AppProvider
import logging.Log2
import r2.ViewFinder as ViewBindingUtils
import lu.lorbevan.android.R
import it.mivenia.android.core.databinding.FragmentAdsListContainerBinding
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.presentation.TabsActivity
import it.mivenia.android.widget.ActionButtonsLayout
import it.mivenia.android.widget.picker.PickerContract
import kotlinx.coroutines.launch

class AdsListContainerFragment : Fragment(R.layout.fragment_ads_list_container), CountListener {

    val binding: FragmentAdsListContainerBinding by c_2.f0(this, { fragment: Fragment ->
        // Binds the container layout; a missing child view is reported by its resource name
        val view = fragment.requireView()
        var missingId = R.id.action_buttons_layout
        val actionButtons = ViewBindingUtils.findChildViewById(R.id.action_buttons_layout, view) as ActionButtonsLayout?
        if (actionButtons != null) {
            // Advanced before the second lookup, so a failure here reports fragment_container
            // rather than the action buttons.
            missingId = R.id.fragment_container
            if ((ViewBindingUtils.findChildViewById(R.id.fragment_container, view) as FragmentContainerView?) != null) {
                // The root must be a LinearLayout. The container view is only checked for presence
                // and is not kept in the binding.
                return@f0 FragmentAdsListContainerBinding(view as LinearLayout, actionButtons)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }, { })
    val tracker: AnalyticsSink by lazy { AnalyticsManager }

    /**
     * The second argument is the tag string only when the host activity is a TabsActivity,
     * otherwise null. It is built on first use, so the fragment must be attached by then for
     * requireContext.
     */
    val presenter: ResultsCountFormatter by lazy {
        val isUpdateResultTitleBySortOrder = activity is TabsActivity
        ResultsCountFormatter(
            requireContext(),
            if (isUpdateResultTitleBySortOrder) "TabsActivity" else null
        )
    }

    /**
     * The factory runs when the view model is first requested. adsListType reads the arguments, so
     * they must already be set, as newInstance does. One sortOptionsBuilderFactory instance is
     * shared by the view model and both dependency holders.
     */
    val viewModel: AdsListContainerViewModel by viewModels {
        viewModelFactory(this) { savedStateHandle ->
            val sortOptionsBuilderFactory = SortOptionsBuilderFactoryImpl(AdHelper(
                requireActivity().applicationContext, AppProvider.gson(), Log2.SessionErrorHandler()))
            val configProvider = ConfigProvider()
            AdsListContainerViewModel(
                sortOptionsBuilderFactory = sortOptionsBuilderFactory,
                adsListType = adsListType,
                adsSortDependencies = AdsSortDependencies(sortOptionsBuilderFactory, configProvider),
                sortOrderListDependencies = SortOrderListDependencies(sortOptionsBuilderFactory, configProvider),
                savedStateHandle = savedStateHandle,
            )
        }
    }

    /**
     * Registered during construction, as the Activity Result API requires before the fragment is
     * created. A null result or a missing sortOrderKey leaves the sorting unchanged.
     */
    val pickerLauncher = registerForActivityResult(
        PickerContract(),
    ) { output -> output?.sortOrderKey?.let { key -> viewModel.viewModelScope.launch { sortingSelected(viewModel, key) } } }

    /**
     * Set in onAttach only when the host context implements OnRetryListener. resetButtons calls it
     * when present.
     */
    var listener: OnRetryListener? = null
    /**
     * Read from the arguments on every access. It falls back to -1 when the key is absent, and
     * setupActionButtons maps -1 to style 2.
     */
    val adsListType: Int
        get() = requireArguments().getInt("arg_ads_list_type", -1)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is OnRetryListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupActionButtons(adsListType)

        // Only on first creation. After a restore, the child fragment manager brings back the
        // previous child, and this step leaves it in place.
        if (savedInstanceState == null) {
            showAdsListFragment(adsListType)
        }

        // Registered with the view lifecycle rather than the fragment's. Changes at the user URI
        // go to a ContentChangeHandler bound to this fragment.
        LifecycleAwareObserver(
            lifecycle = viewLifecycleOwner.lifecycle,
            resolver = requireActivity().contentResolver,
            uri = ImmoContentProvider.userUri,
            callback = ContentChangeHandler(this),
        )
        // Both collectors start each time the view reaches STARTED and are cancelled when it drops
        // below, so they do not run while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectRouteDestination() }
                launch { collectUiState() }
            }
        }
    }


    companion object {
        /**
         * Stores all three values under the same keys that adsListType and showAdsListFragment
         * read back.
         */
        fun newInstance(adsListType: Int, waitForSync: Boolean, isToolbarVisible: Boolean): AdsListContainerFragment {
            return AdsListContainerFragment().apply {
                arguments = bundleOf(
                    "arg_ads_list_type" to adsListType,
                    "arg_wait_for_sync" to waitForSync,
                    "arg_is_toolbar_visible" to isToolbarVisible
                )
            }
        }
    }

    fun setupActionButtons(adsListType: Int) = with(binding.actionButtons) {
        // Maps the list type to the action bar layout style
        actionbarLayoutStyle = when (adsListType) {
            // Example: type 2 gives style 3, while -1 or any type not listed gives 2.
            0 -> 5
            2 -> 3
            3 -> 1
            else -> 2
        }
        // Delete-all is wired only for style 5 (the layout's count and delete-all style), that is
        // list type 0.
        if (actionbarLayoutStyle == 5) {
            // A tap first tracks the event, then shows a cancelable dialog. Its negative button
            // gets a DialogButtonClickListener built with this fragment and 1.
            setOnDeleteAllClickListener {
                tracker.track(RecentAdsDeleteAllEvent)
                DialogUtils.createDialogBuilder(requireContext()).apply {
                    setTitleResId(R.string._cancella_annunci_recenti)
                    setMessageResId(R.string._tutti_i_tuoi_annunci_recenti_stanno_per_essere_eliminati_dal_tuo_account)
                    setNegativeButton(R.string._conferma, DialogButtonClickListener(this@AdsListContainerFragment, 1))
                    setPositiveButton(R.string._annulla, CancelClickListener())
                    setCancelable(true)
                    showDialog()
                }
            }
        }
        // The sort and view-mode listeners are set for every style, unlike delete-all.
        setOnSortClickListener {
            viewModel.viewModelScope.launch {
                sortClick(
                    viewModel = viewModel,
                )
            }
        }
        setOnViewModeClickListener {
            // This when covers both ViewMode values. The next mode is written to savedStateHandle
            // under "mode" rather than assigned to viewMode itself.
            val nextMode = when (viewModel.viewMode.value) {
                AdsListContainerViewModel.ViewMode.MAP -> AdsListContainerViewModel.ViewMode.LIST
                AdsListContainerViewModel.ViewMode.LIST -> AdsListContainerViewModel.ViewMode.MAP
            }
            viewModel.savedStateHandle["mode"] = nextMode
        }
    }

    /**
     * Puts the view-mode button back to its list label and icon and hides sort while keeping its
     * space, since it uses INVISIBLE and not GONE. It then asks the host to retry if the host
     * registered as listener.
     */
    fun resetButtons(): Unit = with(binding.actionButtons) {
        (buttonsBinding.buttonViewMode as MaterialButton).text = context.getString(R.string._lista)
        (buttonsBinding.buttonViewMode as MaterialButton).icon = UiUtils.getTintedDrawable(context, R.drawable.ic_list, null)
        buttonsBinding.buttonSort.visibility = View.INVISIBLE
        this@AdsListContainerFragment.listener?.onRetry()
    }

    fun showAdsListFragment(adsListType: Int, initialOrderField: String? = null, initialOrderDirection: String? = null) {
        // Looks the child up by the same tag that the replace below uses.
        val fragment = childFragmentManager.findFragmentByTag("AdsListFragment") as? AdsListFragment
        // A new child replaces the current one when there is none or it is not visible. A visible
        // child is kept, and the initial order arguments are then ignored.
        if (fragment == null || !fragment.isVisible) {
            val waitForSync = requireArguments().getBoolean("arg_wait_for_sync", false)
            // waitForSync defaults to false. Toolbar visibility falls back to true only when the
            // arguments are null: a bundle without the key gives false from getBoolean.
            val isToolbarVisible = arguments?.getBoolean("arg_is_toolbar_visible") ?: true

            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container,
                    AdsListFragment().apply {
                        // Passes the list type given to this method, which need not be this
                        // fragment's own, along with the order field and direction, either of
                        // which may be null.
                        arguments = bundleOf(
                            "arg_ads_list_type" to adsListType,
                            "arg_wait_for_sync" to waitForSync,
                            "arg_is_toolbar_visible" to isToolbarVisible,
                            "arg_initial_order_field" to initialOrderField,
                            "arg_initial_order_direction" to initialOrderDirection
                        )
                    },
                    "AdsListFragment")
                .commit()
        }
    }

    /**
     * CountListener callback. The value is written directly into the view model's count state.
     */
    override fun onCountChanged(count: Int) {
        viewModel.count.value = count
    }

}
