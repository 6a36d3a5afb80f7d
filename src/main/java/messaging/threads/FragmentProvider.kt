/*
 * A zero-argument function that returns, on every call, the fragment it was built with.
 */
package messaging.threads

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return this@FragmentProvider.fragment
    }
}
