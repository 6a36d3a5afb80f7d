/*
 * Hosts the thread-detail screen by placing MessagingThreadDetailFragment in a
 * FragmentContainerView. onCreate installs a MessagingFragmentFactory built from the messaging
 * service before the base class runs, so every fragment this activity's manager creates or
 * restores goes through that factory. initViews requires a MessagingThread under "arg_thread" in
 * the intent extras and, on first creation only, adds the fragment with the whole extras bundle as
 * its arguments.
 */
package it.mivenia.android.messaging.thread.presentation

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import app.main.ViewBindingActivity
import lu.lorbevan.android.R
import messaging.MessagingEngines
import messaging.thread.detail.MessagingFragmentFactory
import messaging.thread.detail.MessagingThreadDetailFragment
import messaging2.MessagingApiRepository
import messaging4.MessagingThread
import view.bindings.SwitchableViewBinding

open class MessagingThreadDetailActivity: ViewBindingActivity<ViewBinding>() {
    final override fun initViews(savedInstanceState: Bundle?) {
        // The thread value is discarded; this only checks it is present and throws
        // IllegalArgumentException when the extras or the "arg_thread" entry are missing.
        requireNotNull(intent.extras?.getParcelable<MessagingThread>("arg_thread"))

        // After recreation the fragment manager restores the existing fragment itself, so
        // replacing again would build a second instance.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container_view, MessagingThreadDetailFragment::class.java, intent.extras, "MessagingThreadsFragment")
            transaction.commit()
        }
    }

    final override fun initListeners(savedInstanceState: Bundle?) {
    }

    final override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(R.layout.activity_message_thread, null, false)
            ?: throw NullPointerException("rootView")
        // The root of activity_message_thread must be a FragmentContainerView, or this cast throws
        // ClassCastException.
        val containerView = view as FragmentContainerView
        return SwitchableViewBinding(containerView, containerView, 1)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because the base onCreate restores saved fragments and needs
        // the factory to instantiate them.
        supportFragmentManager.fragmentFactory =
            MessagingFragmentFactory(
                MessagingApiRepository(
                    MessagingEngines.messagingServiceLazy.value
                )
            )
        super.onCreate(savedInstanceState)
    }
}
