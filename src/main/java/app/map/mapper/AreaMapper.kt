package app.map.mapper

import app.chat.message.TextMessageUiModel
import app.chat.model.Message2

object AreaMapper {
  @JvmStatic
  fun toModel(d: Message2): TextMessageUiModel {
    val id = d.id
    // ref is null when data or estate is null. The last flag is true only when the id equals
    // Long.MIN_VALUE.
    return TextMessageUiModel(
      id,
      d.data?.estate?.ref,
      d.timestamp,
      d.isRead,
      d.direction,
      d.text,
      id == Long.MIN_VALUE
    )
  }
}
