package base

import androidx.fragment.app.Fragment

/**
 * A fragment that names its screen.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getTitle(): String
}
