/*
 * Puts the messaging fragment into a single FragmentContainerView and, when the fragment reports
 * an advertiser action, hands off to TelviRoActivity. initViews reads the four extras back, keeps
 * contactArguments for onAdvertiserAction, and gives the fragment only the thread, agency and
 * agent. The thread and contact arguments are required, while agency and agent may be null.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import app.contact.ContactArguments
import app.main.BaseActivity.BaseActivityIntents
import app.main.ViewBindingActivity
import app.ui.binding.ConfirmBinding
import app.media.startActivitySafely
import it.mivenia.android.ad.telviro.presentation.TelviRoActivity
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import lu.lorbevan.android.R

/**
 * Hosts ContactAdvertiserViaMessagingFragment for an existing messaging thread, using the extras written by
 * createIntent.
 */
class ContactAdvertiserViaMessagingActivity : ViewBindingActivity<ConfirmBinding>(),
    ContactAdvertiserViaMessagingFragment.Callbacks {

    /**
     * Set in initViews and read in onAdvertiserAction; a callback that arrives before initViews
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var contactArguments: ContactArguments

    //region ViewBinding Activity methods

    override fun inflateBinding(inflater: LayoutInflater): ConfirmBinding {
        // The layout's root must itself be the FragmentContainerView, or the cast below throws
        // ClassCastException.
        val root = inflater?.inflate(R.layout.activity_contact_advertiser_via_messaging, null, false)
            ?: throw NullPointerException("rootView")
        val container = root as FragmentContainerView

        // The same container view fills both of the first two ConfirmBinding arguments.
        return ConfirmBinding(container, container, 0)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val thread: LastMessagingThread? = intent.extras?.getParcelable<LastMessagingThread>("messaging_thread")
        val agency: Agency? = intent.extras?.getParcelable<Agency>("agency")
        val agent: Agent? = intent.extras?.getParcelable<Agent>("agent")
        // contact_args is checked before the thread, so when both are missing the exception comes
        // from this line; both checks use the same message.
        contactArguments = intent.extras?.getParcelable<ContactArguments>("contact_args")
            ?: throw java.lang.IllegalArgumentException(
                "Required value was null."
            )
        val messagingThread: LastMessagingThread = thread
            ?: throw java.lang.IllegalArgumentException(
                "Required value was null."
            )
        // savedInstanceState is not checked, so each call replaces the contents of
        // fragment_container with a new fragment.
        val transaction = this.supportFragmentManager.beginTransaction()

        val fragment = ContactAdvertiserViaMessagingFragment()
        // Uses the same keys as the intent extras, and agency and agent may be stored as null.
        fragment.arguments = bundleOf(
            "messaging_thread" to messagingThread,
            "agency" to agency,
            "agent" to agent
        )
        transaction.replace(R.id.fragment_container, fragment, null)
        transaction.commit()
    }

    override fun initListeners(savedInstanceState: Bundle?) {
    }

    //endregion

    override fun onAdvertiserAction() {
        // Only the stored contact arguments go on, under contact_args; the thread, agency and
        // agent are not passed to TelviRoActivity.
        val args = contactArguments
        val bookVisitIntent = BaseActivityIntents.newClearTopIntent(
            this,
            TelviRoActivity::class.java
        )
        bookVisitIntent.putExtra("contact_args", args)
        // FORWARD_RESULT hands this activity's result target to TelviRoActivity, so this
        // activity's caller gets the booking result. This activity then finishes.
        bookVisitIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivitySafely(bookVisitIntent)
        finish()
    }

    companion object {

        fun createIntent(
            context: Context,
            thread: LastMessagingThread,
            contactArguments: ContactArguments,
            agency: Agency?,
            agent: Agent?
        ): Intent {
            // Null agency or agent are still written as extras, and initViews reads them back as
            // null.
            return BaseActivityIntents.newClearTopIntent(
                context,
                ContactAdvertiserViaMessagingActivity::class.java
            )
                .putExtra("messaging_thread", thread)
                .putExtra("contact_args", contactArguments)
                .putExtra("agency", agency)
                .putExtra("agent", agent)
        }
    }
}
