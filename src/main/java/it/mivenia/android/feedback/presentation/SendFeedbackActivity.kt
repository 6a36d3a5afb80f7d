/*
 * Builds a Retrofit FeedbackApi, wraps it in a SendFeedbackRepository, and puts both that
 * repository and a request factory into the fragment factory, so createFragment gets its
 * SendFeedbackFragment with these dependencies.
 */
package it.mivenia.android.feedback.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import api.feedback.FeedbackApi
import base.BaseActivity
import feedback.SendFeedbackRepository
import feedback2.SendFeedbackFragment
import feedback2.SendFeedbackFragmentFactory
import app.core2.NetworkClients
import feedback.request.FeedbackRequest

class SendFeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val feedbackRetrofit = NetworkClients.rootRetrofit!!.create(FeedbackApi::class.java)
        val repository = SendFeedbackRepository(feedbackRetrofit)
        val requestFactory = FeedbackRequest.FeedbackRequestFactory(null)
        // The factory has to be set before super.onCreate, because the fragment manager can
        // restore fragments during that call.
        supportFragmentManager.fragmentFactory = SendFeedbackFragmentFactory(repository, requestFactory)

        super.onCreate(savedInstanceState)
    }

    override fun createFragment(): Fragment {
        return supportFragmentManager.fragmentFactory.instantiate(classLoader, SendFeedbackFragment::class.java.name)
    }
}
