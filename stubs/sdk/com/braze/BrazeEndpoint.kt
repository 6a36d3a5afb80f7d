// Stand-in for the Braze SDK's private custom-endpoint rewrite under its shortened name: the
// request URL with its authority replaced by the configured endpoint.
package com.braze

import android.net.Uri

fun Braze.Companion.b(decoratedUrl: Uri, endpoint: String): Uri =
    decoratedUrl.buildUpon().encodedAuthority(endpoint).build()
