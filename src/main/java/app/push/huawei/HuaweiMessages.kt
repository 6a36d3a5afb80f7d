/*
 * Reads a PushValueHolder's value as an HMS RemoteMessage, or null for other types.
 */
package app.push.huawei

import app.push.api.PushValueHolder
import com.huawei.hms.push.RemoteMessage

fun PushValueHolder.toRemoteMessage(): RemoteMessage? = asRemoteMessageOrNull()

fun PushValueHolder.asRemoteMessageOrNull(): RemoteMessage? = value as? RemoteMessage
