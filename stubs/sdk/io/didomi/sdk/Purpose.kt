// Stand-in for the Didomi consent SDK's purpose (see Didomi.kt).
package io.didomi.sdk

class Purpose(val id: String = "")
