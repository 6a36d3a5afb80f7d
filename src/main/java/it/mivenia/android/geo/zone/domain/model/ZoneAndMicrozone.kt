/*
 * Flat, read-only row that combines zone fields and microzone fields under one comune id, with
 * name prefixes keeping the two sides apart. As a data class, its equality covers every field,
 * unlike Zone and Microzone, which compare ids only.
 */
package it.mivenia.android.geo.zone.domain.model

import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
data class ZoneAndMicrozone(val idComune: Long,
                            val zoneName: String?,
                            val idZone: Long,
                            val isZoneDisabled: Boolean,
                            val zoneI18n: String?,
                            val zoneActiveMask: Int,
                            val idMicrozone: Long,
                            val microzoneName: String?,
                            val isMicrozoneDisabled: Boolean,
                            val microzoneI18n: String?,
                            val microzoneActiveMask: Int,
                            val microzoneGeotools: Int)
