// Stand-in for the SDK object whose lazy lookup callbacks/DelegatingCallback runs (c.q0 with a
// ha.t_2); the stand-in lookup finds nothing.
package app.analytics4

import ha.t_2

class k_2(@JvmField val c: Lookup) {
    class Lookup {
        fun q0(context: t_2): Any? = null
    }
}
