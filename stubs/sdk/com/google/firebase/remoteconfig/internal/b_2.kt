// Stand-in for Firebase Remote Config's config container: c is its fetch time, d its A/B
// experiments (none here).
package com.google.firebase.remoteconfig.internal

import java.util.Date
import org.json.JSONArray

class b_2(@JvmField val c: Date) {
    @JvmField val d: JSONArray? = null
}
