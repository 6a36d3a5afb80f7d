/*
 * Holds a nullable nome and i18n pair; as a plain class, equality is by reference.
 */
package it.mivenia.android.model.entity

import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
class NameAndI18n(
    val nome: String?,
    val i18n: String?,
)
