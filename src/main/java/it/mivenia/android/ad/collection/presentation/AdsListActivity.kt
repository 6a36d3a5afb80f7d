/*
 * Hosts a single AdsListContainerFragment, sets up the toolbar, keeps the toolbar title across
 * recreation, shows snackbars and expands the app bar on retry. initViews reads the list type and
 * wait flag from the intent and passes them to the fragment. initListeners restores the title that
 * onSaveInstanceState stored.
 */
package it.mivenia.android.ad.collection.presentation

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.commit
import app.core2.SnackbarDisplay
import app.main.ViewBindingActivity
import app.ui.widgets.SnackbarStyler
import analytics.braze.SearchUtils
import ad.list.OnRetryListener
import lu.lorbevan.android.R
import lu.lorbevan.android.databinding.ActivityAdsListBinding

/**
 * Activity that shows a list of ads inside its fragment container.
 */
internal class AdsListActivity :
        ViewBindingActivity<ActivityAdsListBinding>(),
        OnRetryListener,
        SnackbarDisplay {

    //region ViewBindingActivity
    override fun inflateBinding(layoutInflater: LayoutInflater) =
            ActivityAdsListBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        // Falls back to -1 when the extra is missing, and passes that value on unchanged.
        val listType = intent.getIntExtra("arg_ads_list_type", -1)
        val waitForSync = intent.getBooleanExtra("arg_wait_for_sync", false)

        supportFragmentManager.commit {
            add(R.id.fragment_container, AdsListContainerFragment.newInstance(listType, waitForSync, true))
        }
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        // A fresh start gets an empty title. A recreated activity gets the title saved in
        // onSaveInstanceState, or null if the key is absent.
        val toolbarTitle = if (savedInstanceState != null) savedInstanceState.getCharSequence(TOOLBAR_TITLE) else ""
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_long_left)
            setNavigationIconTint(SearchUtils.resolveColorOnSurfacePrimaryHighContrast(this@AdsListActivity))
            title = toolbarTitle
            setSupportActionBar(this)
            // Navigation taps follow the same path as the system back action.
            setNavigationOnClickListener { onBackPressed() }
        }
    }
    //endregion

    //region Override native methods
    override fun onSaveInstanceState(outState: Bundle) {
        // Stored before super so it is in the bundle that initListeners reads back.
        outState.putCharSequence(TOOLBAR_TITLE, binding.toolbar.title)
        super.onSaveInstanceState(outState)
    }
    //endregion

    //region SnackbarDisplay
    override fun showSnackbar(snackbar: SnackbarStyler.SnackbarViewHolder) {
        snackbar.show()
    }
    //endregion

    //region OnRetryListener
    override fun onRetry() {
        // Expands the app bar on retry so the toolbar is fully visible again.
        binding.appbar.setExpanded(true)
    }
    //endregion

    companion object {
        //region Bundle keys
        private const val TOOLBAR_TITLE = "toolbar_title"
        //endregion
    }
}
