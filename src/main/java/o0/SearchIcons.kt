/*
 * Lazily builds the filled search vector icon from a fixed path and stores it in searchCache, so
 * later reads of search reuse one instance.
 */
package o0

import app.di.k0_2
import app.di.r1_2
import k1.c_2
import k1.d_2
import k1.f_2
import k1.n_2

object SearchIcons {
    /** Filled search icon, built on first access and cached afterwards. */
    val search: c_2
        get() {
            // Any non-null searchCache is returned as is; setting it to null forces a rebuild on
            // the next read.
            if (searchCache != null) {
                return searchCache!!
            }
            val builder = c_2.a_2("Filled.Search")
            val brush = n_2.a
            val fillColor = r1_2(k0_2.b)
            val path = d_2().apply {
                d(15.5f, 14.0f)
                a(f_2.l_2())
                c(-0.28f, -0.27f)
                a(f_2.c_2(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f))
                a(f_2.c_2(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f))
                a(f_2.h_2(3.0f, 5.91f, 3.0f, 9.5f))
                a(f_2.h_2(5.91f, 16.0f, 9.5f, 16.0f))
                a(f_2.k_2())
                c(0.27f, 0.28f)
                a(f_2.r_2())
                c(5.0f, 4.99f)
                b(20.49f, 19.0f)
                c(-4.99f, -5.0f)
                a(f_2.b_2.c)
                d(9.5f, 14.0f)
                a(f_2.c_2(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f))
                a(f_2.h_2(7.01f, 5.0f, 9.5f, 5.0f))
                a(f_2.h_2(14.0f, 7.01f, 14.0f, 9.5f))
                a(f_2.h_2(11.99f, 14.0f, 9.5f, 14.0f))
                a(f_2.b_2.c)
            }
            c_2.a_2.a(builder, path.a, 0, fillColor, null, 1.0f, 0, 2)
            // The built icon is stored before it is returned, which makes the first read the only
            // build.
            return builder.b().also {
                searchCache = it
            }

        }

    /**
     * Public and mutable, so whatever is assigned here is what search returns.
     */
    var searchCache: c_2? = null
}
