/*
 * Declares one abstract method taking a Unit and an e0_2, which c_2 overrides.
 */
package ez

import a30.e0_2

abstract class b_2<T, R> {
    abstract fun a(value: Unit, continuation: e0_2)
}
