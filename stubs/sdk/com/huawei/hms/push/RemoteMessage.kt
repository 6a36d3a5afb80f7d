// Stand-in for Huawei HMS push's message type (com.huawei.hms:push, not served by the registry):
// the app checks whether a held value is one and reads its data as a map.
package com.huawei.hms.push

class RemoteMessage(val dataOfMap: MutableMap<String, String> = mutableMapOf())
