/*
 * Abstract database class extending m_2 that declares nine DAO accessors for an implementation to
 * supply. Accessor names and returned types differ; for example, regionDao yields a
 * MapLocalSource. Callers should therefore pick accessors by return type.
 */
package it.mivenia.android.database

import c5.m_2
import app.city.data.CityDao
import geo.country.CountryIdResolver
import geo.map.data.MapLocalSource
import lp.MetroLineDao
import lp.MetroStationDao
import geo.province.data.ProvinceLocalSource
import sylatra.VersionDao
import geo.zone.db.MicrozoneDao
import geo.zone.db.ZoneDao

abstract class CitiesDb : m_2() {
    abstract fun cityDao(): CityDao
    abstract fun neighborhoodDao(): CountryIdResolver
    abstract fun regionDao(): MapLocalSource
    abstract fun provinceDao(): MetroLineDao
    abstract fun zoneDao(): MetroStationDao
    abstract fun stationDao(): MicrozoneDao
    abstract fun districtDao(): ProvinceLocalSource
    abstract fun poiDao(): VersionDao
    abstract fun routeDao(): ZoneDao
}
