// Stand-in for the items of the Didomi consent SDK's own notice screens (see h9_2.kt).
package io.didomi.sdk

class r9_2 {
    class a_2
}
