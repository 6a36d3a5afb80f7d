/*
 * Pairs an fkMacrozona key with a nullable groupedMicrozones string; as a plain class, equality is
 * by reference.
 */
package it.mivenia.android.model.entity

import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
class FkMacrozonaAndGroupMicrozones(
    val fkMacrozona: Long,
    val groupedMicrozones: String?
)
