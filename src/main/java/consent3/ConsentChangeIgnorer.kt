/*
 * A no-op consent callback, used when no handler is supplied.
 */
package consent3

import consent2.ConsentPurpose

class ConsentChangeIgnorer : Function2<ConsentPurpose, Boolean, Unit> {
    override fun invoke(p1: ConsentPurpose, p2: Boolean) {}
}
