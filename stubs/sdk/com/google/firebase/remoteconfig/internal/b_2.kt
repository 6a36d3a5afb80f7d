// Stand-in for Firebase Remote Config's config container: c is its fetch time.
package com.google.firebase.remoteconfig.internal

import java.util.Date

class b_2(@JvmField val c: Date)
