/*
 * Lists the terms-and-privacy rows from a string-array resource and adds a consents row only when
 * the app config enables consents. Opening the screen records a TermsPrivacyView analytics event.
 * TermsPrivacyItemClickListener, given this activity, handles taps on the rows. The toolbar shows
 * the screen title and closes the activity on navigation.
 */
package it.mivenia.android.privacy.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import app.main.ViewBindingActivity
import databinding.TermsPrivacyActivityLayoutBinding
import il.AnalyticsEvents
import it.mivenia.android.domain.AppProvider
import licenses.TermsPrivacyItemClickListener
import lu.lorbevan.android.R
import app.analytics2.AnalyticsManager

class TermsPrivacyActivity : ViewBindingActivity<TermsPrivacyActivityLayoutBinding>() {

    override fun initViews(savedInstanceState: Bundle?) {
        AnalyticsManager.track(AnalyticsEvents.TermsPrivacyView)
        // The array is copied to a mutable list because ArrayAdapter.add needs a mutable backing
        // list. An adapter backed by the array directly would throw UnsupportedOperationException
        // on add.
        val adapter = ArrayAdapter<String>(
            this,
            R.layout.libraries_social_licenses_license,
            R.id.license,
            resources.getStringArray(R.array.terms_conditions_rows).toMutableList()
        )
        // The consents row goes last, so its position equals the number of rows in the string
        // array.
        if (AppProvider.config().isConsentsEnabled) {
            adapter.add(getString(R.string._consensi))
        }
        binding.rowList.run {
            this.adapter = adapter
            onItemClickListener =
                TermsPrivacyItemClickListener(this@TermsPrivacyActivity)
        }
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        binding.toolbar.run {
            setTitle(R.string._condizioni_generali___privacy)
            setSupportActionBar(this)

            setNavigationOnClickListener {
                finish()
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): TermsPrivacyActivityLayoutBinding =
        TermsPrivacyActivityLayoutBinding.inflate(inflater)
}
