// Stand-in for Huawei HMS push's message type (com.huawei.hms:push, not served by the registry):
// the app only checks whether a held value is one.
package com.huawei.hms.push

class RemoteMessage(val data: String? = null)
