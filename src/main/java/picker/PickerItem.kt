package picker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entry of a picker: [id] is the value it stands for, [description] the text shown. Callers
 * name the id also key or value (langCode in the language picker, whose ids are language codes),
 * and the text label.
 */
@Parcelize
data class PickerItem(val id: String, val description: String) : Parcelable {
    val key: String get() = id
    val value: String get() = id
    val langCode: String get() = id
    val label: String get() = description
}
