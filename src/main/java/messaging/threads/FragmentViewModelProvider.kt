/*
 * A zero-argument function that, on each call, passes the stored fragment and creator to
 * viewModelFactory and returns its result.
 */
package messaging.threads

import androidx.fragment.app.Fragment
import app.util.viewModelFactory
import kotlin.jvm.internal.Lambda

class FragmentViewModelProvider(
  private val fragment: Fragment,
  viewModelCreator: ViewModelFactoryLambda
) : Lambda<Any>(0), () -> Any {
  /**
   * This assignment compiles only because ViewModelFactoryLambda is a Function1.
   */
  private val viewModelCreator: Function1<*, *> = viewModelCreator

  override fun invoke(): Any {
    return viewModelFactory(
      this@FragmentViewModelProvider.fragment,
      this@FragmentViewModelProvider.viewModelCreator
    )
  }
}
