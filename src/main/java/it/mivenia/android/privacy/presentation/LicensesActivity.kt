/*
 * Shows the libraries the app uses and opens a library's license page in a web view when its row
 * is tapped. The view model is created on first access, with a repository built from the
 * application's assets and the app's Gson. initViews sets up the adapter's click handling,
 * attaches the adapter to the list, then collects UI state while the activity is at least started.
 * Each state re-sorts and redraws the whole list, and a state carrying an error closes the
 * activity.
 */
package it.mivenia.android.privacy.presentation

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.main.ViewBindingActivity
import databinding.LicenseLayoutBinding
import app.privacy.DefaultLibraries
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.privacy.data.LicensesRepository
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import kotlinx.coroutines.launch
import licenses.ActivityViewModelFactory
import licenses.LicenseAdapter
import licenses.LicenseComparator
import licenses.LicensesViewModel
import lu.lorbevan.android.R
import app.media.startActivitySafely

/**
 * An activity which will show a list of dependencies/libraries used by this app.
 */
class LicensesActivity : ViewBindingActivity<LicenseLayoutBinding>() {

    /**
     * The factory lambda runs only when the view model is first created, and the repository gets
     * the application context's assets rather than the activity's.
     */
    private val viewModel by viewModels<LicensesViewModel> {
        ActivityViewModelFactory {
            LicensesViewModel(
                LicensesRepository(
                    applicationContext.assets,
                    AppProvider.gson()
                )
            )
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val adapter = LicenseAdapter()
        adapter.onItemClickListener = { license ->
            when (license.licenses.isEmpty()) {
                true -> {
                    /*
                     * If a library does not have the license url we search for the value in the static DefaultLibraries list.
                     */
                    DefaultLibraries.libraries.firstOrNull { it.dependencyKey == license.gav }?.let { defaultLibraryItem ->
                        openWebPage(defaultLibraryItem.licenseUrlValue.replace("http:", "https:"), license.name, license.ga)
                    }
                }
                else -> openWebPage(license.licenses.first().url.replace("http:", "https:"), license.name, license.ga)
            }
        }
        // The list starts with no rows until the first state arrives.
        adapter.licenses = emptyList()

        /*
         *  Setup recycler view.
         */
        binding.licenseList.run {
            val layoutManager = LinearLayoutManager(this@LicensesActivity)
            this.layoutManager = layoutManager
            this.adapter = adapter
            this.addItemDecoration(
                DividerItemDecoration(
                    this@LicensesActivity,
                    layoutManager.orientation
                )
            )
        }

        /*
         *  Observe viewModel's state changes.
         */
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and started again when it returns to
            // STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                this@LicensesActivity.viewModel.uiStateFlow.collect { state ->
                    adapter.licenses = state.licenseList.sortedWith(LicenseComparator())
                    // The whole list is redrawn because each state replaces the adapter's data
                    // with a newly sorted list.
                    adapter.notifyDataSetChanged()
                    // The list is still updated before an error state closes the screen.
                    if (state.error != null) {
                        finish()
                    }
                }
            }
        }
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        binding.toolbar.run {
            setTitle(R.string._copyrights)
            setSupportActionBar(this)

            setNavigationOnClickListener {
                finish()
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): LicenseLayoutBinding =
        LicenseLayoutBinding.inflate(inflater)

    /**
     * Open a web page with given url.
     * @param url   page url to open.
     */
    private fun openWebPage(
        url: String,
        title: String,
        dependency: String
    ) {
        // title and dependency become the web view's title and subtitle. Callers pass the library
        // name and its groupId:artifactId.
        startActivitySafely(
            WebViewSlidingActivity.createIntent(
                ctx = this,
                url = url,
                title = title,
                subtitle = dependency
            )
        )
    }
}
