// Stand-in for an item of the Didomi consent SDK's own notice screens (see da_2.kt).
package io.didomi.sdk

class y9_2
