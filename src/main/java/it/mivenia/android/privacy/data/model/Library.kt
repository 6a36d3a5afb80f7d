package it.mivenia.android.privacy.data.model

import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * Every parameter has a default, so a no-argument constructor exists and JSON fields that are
 * absent stay empty instead of null.
 */
@KeepGsonModel
data class Library(

    val groupId: String = "",
    val artifactId: String = "",
    val version: String = "",
    val name: String = "",
    val spdxLicenses: List<License> = listOf(),
    val unknownLicenses: List<License> = listOf()
) {

    /**
     * Description of this library: its [name] if not blank, otherwise [ga].
     */
    val description by lazy {
        // Falls back to ga, which is itself empty when groupId and artifactId are both empty.
        if (name.isNotBlank()) name else ga
    }

    /**
     * Returns a formatted [List] of `groupId`, `artifactId`, `version`
     * joined as [String] by `:`.
     */
    val gav by lazy {
        // Empty parts are dropped, so there are no stray colons: groupId "a.b", artifactId "c",
        // version "" gives "a.b:c".
        listOf(
            groupId, artifactId, version
        ).filter { it.isNotEmpty() }
            .joinToString(":")
    }

    /**
     * Returns a formatted [List] of `groupId`, `artifactId`
     * joined as [String] by `:`.
     */
    val ga by lazy {
        listOf(
            groupId, artifactId
        ).filter { it.isNotEmpty() }
            .joinToString(":")
    }

    /**
     * Returns a list of [License] which belongs to this library entry. This method try to
     * extract [License] from [spdxLicenses] if any, otherwise from [unknownLicenses] or just
     * return empty list.
     */
    val licenses by lazy {
        when {
            spdxLicenses.isNotEmpty() -> {
                spdxLicenses
            }
            unknownLicenses.isNotEmpty() -> {
                unknownLicenses
            }
            else -> emptyList()
        }
    }
}
