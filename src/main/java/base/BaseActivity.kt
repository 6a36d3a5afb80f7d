package base

import android.os.Bundle
import androidx.fragment.app.Fragment
import lu.lorbevan.android.R

/**
 * Hosts one fragment, made by [createFragment] (or handed over by [getRequestedFragment]), in
 * R.id.fragment_container.
 */
abstract class BaseActivity : app.main.BaseActivity() {

    override val layoutResId: Int
        get() = R.layout.activity_fragment_container

    open fun createFragment(): Fragment =
        throw UnsupportedOperationException("${javaClass.simpleName} must override createFragment")

    open fun getRequestedFragment(): Fragment = createFragment()

    override fun initListeners(savedInstanceState: Bundle?) {}

    override fun initViews(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, getRequestedFragment(), "SlidingActivity")
                .commit()
        }
    }
}
