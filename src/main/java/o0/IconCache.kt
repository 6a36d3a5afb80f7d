package o0

import k1.c_2

object IconCache {
    /**
     * Holds one shared icon; it stays null until assigned.
     */
    var icon: c_2? = null
}
