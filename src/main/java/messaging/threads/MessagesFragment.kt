/*
 * Hosts the messages screen, which holds a child thread-list fragment, an optional thread-detail
 * slot, a toolbar and optional empty and loading views. It implements MessagesView so that callers
 * can show or clear a thread, toggle views and refresh the list. On first creation it adds
 * MessagingThreadsFragment with its own arguments. On recreation it keeps the restored child
 * fragments and clears any detail. A thread is shown by replacing the child in
 * threadDetailFragment with MessagingThreadDetailFragment.
 */
package messaging.threads

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import app.main.BottomNavFragment
import app.navigation.SealedRoute
import app.session.api.UserProviders
import app.ui.binding.LoadingViewBinding
import app.ui.binding.MessagesBinding
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.widget.EmptyView
import lu.lorbevan.android.R
import messaging.thread.detail.MessagingThreadDetailFragment
import messaging4.MessagingThread
import xy.EmptyData

class MessagesFragment : BottomNavFragment(R.layout.fragment_messages), MessagesView {

    // Binds the views of fragment_messages; the thread list and the toolbar are required
    private val binding: MessagesBinding by com.google.gson.internal.c_2.f0(this, { fragment: Fragment ->
        val view = fragment.requireView()
        val emptyView = cm.e_2.u(R.id.emptyView, view) as EmptyView?
        val loadingViewRoot = cm.e_2.u(R.id.loadingView, view) as View?
        val loadingView = if (loadingViewRoot != null) LoadingViewBinding.bind(loadingViewRoot) else null
        cm.e_2.u(R.id.separator, view) as View?
        val threadDetailContainer = cm.e_2.u(R.id.threadDetailContainer, view) as FrameLayout?
        cm.e_2.u(R.id.threadDetailFragment, view) as FragmentContainerView?
        var missingId = R.id.threadListFragment
        var toolbar: MaterialToolbar? = null
        if (cm.e_2.u(R.id.threadListFragment, view) as FragmentContainerView? != null) {
            missingId = R.id.toolbar
            toolbar = cm.e_2.u(R.id.toolbar, view) as MaterialToolbar?
        }
        if (toolbar == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        MessagesBinding(view, emptyView, loadingView, threadDetailContainer, toolbar)
    }, { })

    /**
     * Evaluated once, on first access, and it needs the view to exist. The result is true whenever
     * the layout contains threadDetailContainer.
     */
    private val threadDetailVisible by lazy { binding.threadDetailContainer != null }

    /**
     * Shows the loading view, then removes whatever fragment occupies threadDetailFragment. When
     * that slot is empty, no transaction is committed.
     */
    override fun hideThreadDetail() {
        binding.loadingView?.root?.visibility = View.VISIBLE
        childFragmentManager.findFragmentById(R.id.threadDetailFragment)?.let {
            childFragmentManager.commit {
                remove(it)
            }
        }
    }

    /**
     * Returns the cached layout check, not whether showThread has run.
     */
    override fun isThreadSelected(): Boolean {
        return threadDetailVisible
    }

    /**
     * The thread travels under the key arg_thread, so it must be a type that bundleOf accepts,
     * otherwise bundleOf throws IllegalArgumentException. Using replace keeps a single detail
     * fragment at a time.
     */
    override fun showThread(thread: MessagingThread) {
        binding.loadingView?.root?.visibility = View.GONE
        childFragmentManager.commit {
            replace(
                R.id.threadDetailFragment,
                MessagingThreadDetailFragment::class.java,
                bundleOf("arg_thread" to thread),
                "Messaging"
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so binding can already find the toolbar.
        binding.toolbar.setTitle(R.string._messaggi)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The thread list is added only on first creation. After recreation the restored child is
        // kept, and hideThreadDetail clears any restored detail.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                replace(
                    R.id.threadListFragment,
                    MessagingThreadsFragment::class.java,
                    arguments,
                    "MessagingThreadsFragment"
                )
            }
        } else hideThreadDetail()
        // The empty-state content is filled in only for agent users, and only when the layout has
        // an emptyView.
        if (UserProviders.createUserManager(requireContext()).isAgent()) {
            binding.emptyView?.let { emptyView ->
                AppProvider.appComponent().router()
                    .validateSection(SealedRoute.SealedBranch.EmptyRoute)
                emptyView.setEmptyData(
                    EmptyData(
                        0,
                        getString(R.string._nessun_messaggio_ricevuto),
                        getString(R.string._qui_saranno_inseriti_tutti_i_messaggi_dei_tuoi_clienti),
                        null,
                        navigator = null
                    )
                )
            }
        }
    }

    /**
     * These calls toggle emptyView, not loadingView, and both do nothing when emptyView is absent.
     */
    override fun showLoading() {
        binding.emptyView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.emptyView?.visibility = View.GONE
    }

    companion object {}
    /**
     * The safe cast makes this a no-op when the list child is missing or is of another type.
     */
    override fun refreshThreadList() {
        (childFragmentManager.findFragmentById(R.id.threadListFragment) as? MessagingThreadsFragment)
            ?.viewModel?.onRefreshSilently()
    }
}
