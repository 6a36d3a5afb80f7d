/*
 * Shows a PushFragment for a given search id and reports a push count back to its caller. The
 * fragment sends the count through onPushCount. finish attaches it as the RESULT_PUSH_COUNT_KEY
 * extra with RESULT_OK only if a count arrived; otherwise the caller gets the default result.
 */
package it.mivenia.android.push.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import base.BaseBindingActivity
import databinding.FragmentContainerBinding
import java.util.Objects
import lu.lorbevan.android.R
import push.PushFragment

class PushActivity : BaseBindingActivity<ViewBinding>(), PushFragment.Listener {

    val resultIntent = Intent()
    /**
     * -1 means no count has arrived yet; any other value, 0 included, is returned to the caller.
     */
    var pushCount = -1

    override fun setupToolbar(savedInstanceState: Bundle?) {}

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_push, null, false)
        Objects.requireNonNull(view, "rootView")
        val fragmentContainer = view as FragmentContainerView
        return FragmentContainerBinding(fragmentContainer, fragmentContainer, 1)
    }

    override fun finish() {
        if (pushCount != -1) {
            resultIntent.putExtra(RESULT_PUSH_COUNT_KEY, pushCount)
            setResult(RESULT_OK, resultIntent)
        }
        super.finish()
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it would reset its state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                // Falls back to 0 when the intent carries no search id, for example when the
                // activity is started without createIntent.
                val searchId: Long = intent.getLongExtra(ARGS_SEARCH_ID, 0)
                val fragment = PushFragment().apply {
                    arguments = bundleOf("show_home" to true, "searchId" to searchId)
                }
                replace(R.id.fragment_container, fragment, TAG_FRAGMENT)
            }
        }
    }

    override fun onPushCount(pushCount: Int) {
        this.pushCount = pushCount
    }

    companion object {

        private const val ARGS_SEARCH_ID = "searchId"
        private const val TAG_FRAGMENT = "PushFragment"
        const val RESULT_PUSH_COUNT_KEY = "result_push_count"

        fun createIntent(context: Context?, searchId: Long): Intent {
            return Intent(context, PushActivity::class.java).apply {
                putExtra(ARGS_SEARCH_ID, searchId)
            }
        }
    }
}
