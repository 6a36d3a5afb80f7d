/*
 * Converts a chat Message into a TextMessageUiModel, marking the result temporary when its id is
 * Long.MIN_VALUE.
 */
package app.map.mapper

import app.chat.message.TextMessageUiModel
import app.chat.model.Message

object AreaMapper {
  @JvmStatic
  fun toModel(d: Message): TextMessageUiModel {
    val id = d.id
    return TextMessageUiModel(
      id,
      d.data?.estate?.ref,
      d.timestamp,
      d.isRead,
      d.direction,
      text = d.text,
      isTemporary = id == Long.MIN_VALUE
    )
  }
}
