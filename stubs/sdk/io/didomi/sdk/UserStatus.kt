// Stand-in for the Didomi consent SDK's user status (see Didomi.kt).
package io.didomi.sdk

class UserStatus(val vendors: Vendors) {
    class Vendors(val global: Ids)
    class Ids(val enabled: Set<String>, val disabled: Set<String>)
}
