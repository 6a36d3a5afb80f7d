/*
 * Defines the Room database implementation that creates, checks and opens a SQLite file holding
 * ten data tables of places, zones, maps, versions and metro lines and stations, and hands out
 * lazily built DAO objects over it. Room calls createOpenHelper, which wraps an anonymous
 * RoomOpenHelper.Delegate. In that delegate, createAllTables builds the schema on a new file,
 * onValidateSchema compares the expected layout of each table with what is on disk after a create
 * or migration, and onOpen stores the live database and starts the invalidation tracker. Every DAO
 * is constructed with this instance, so all of them share its open helper and transaction state.
 * clearAllTables empties every data table while keeping the schema and Room's bookkeeping row.
 */
package lu.lorbevan.android.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import geo.map.data.MapDao
import geo.map.data.MapLocalSource
import geo.province.data.ProvinceDao
import geo.province.data.ProvinceLocalSource
import app.city.data.CityDao
import app.city.data.CityDatabaseDao
import geo.country.CountryIdResolver
import geo.country.DatabaseCountryIdResolver
import geo.zone.db.MicrozoneDao
import geo.zone.db.MicrozoneDaoImpl
import geo.zone.db.ZoneDao
import geo.zone.db.ZoneDaoImpl
import sylatra.VersionDao
import sylatra.VersionDaoImpl
import region.RegionDao
import lp.MetroLineDao
import lp.MetroLineDaoImpl
import lp.MetroStationDao
import lp.MetroStationDaoImpl
import java.util.Collections

/**
 * Concrete database that answers GeoDb's abstract DAO accessors and Room's hooks; the delegate
 * below reads and writes inherited RoomDatabase state such as mCallbacks and mDatabase.
 */
class GeoDb_Impl : GeoDb() {

    /**
     * Each DAO is built on the first call to its accessor and then reused. Kotlin's default lazy
     * is synchronized, so two threads asking at the same time still get one shared object, and
     * every DAO is handed this database so its queries run on the same connection and
     * transactions.
     */
    private val _cityDao = lazy { CityDatabaseDao(this) }
    private val _provinceDao = lazy { ProvinceDao(this) }
    private val _countryDao = lazy { DatabaseCountryIdResolver(this) }
    private val _mapsDao = lazy { MapDao(this) }
    private val _zoneDao = lazy { ZoneDaoImpl(this) }
    private val _versionDao = lazy { VersionDaoImpl(this) }
    private val _microzoneDao = lazy { MicrozoneDaoImpl(this) }
    private val _metroDao = lazy { MetroLineDaoImpl(this) }
    private val _metroStationDao = lazy { MetroStationDaoImpl(this) }

    /**
     * Builds the tracker Room uses to tell observers which tables changed after a write; changes
     * to a table left off the name list here would not be reported to observers.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // The schema has no FTS shadow tables and no views, so both maps are empty.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        // The ten names are the same tables created in createAllTables; room_master_table is not
        // listed, so writes to it notify no one.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "City", "Province", "Region", "Country", "Maps", "Zone", "Version", "Microzone", "Metro", "MetroStation")
    }

    /**
     * Room calls this when the database object is built; the returned helper only opens the file
     * when its database is first requested.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // 29 is the schema version RoomOpenHelper compares with the version stored in the file to
        // choose between creating, migrating or simply opening.
        val _schemaOpenHelper: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(29) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Every statement uses IF NOT EXISTS, so running it on a file that already holds
                // some of these tables or indices does not fail. A NOT NULL column with a DEFAULT,
                // such as City.active_mask defaulting to 3, receives that value when an insert
                // leaves it out, and the same default text must be listed in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `City` (`idComune` INTEGER NOT NULL, `nome` TEXT NOT NULL, `fkProvincia` TEXT NOT NULL, `numzone` INTEGER NOT NULL DEFAULT 0, `fkTipoMacrozoneComune` INTEGER, `capoluogo` INTEGER NOT NULL DEFAULT 0, `disabled` INTEGER NOT NULL DEFAULT 0, `active_mask` INTEGER NOT NULL DEFAULT 3, `i18n` TEXT, `order_field` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`idComune`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_city_active_mask` ON `City` (`active_mask`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_city_capoluogo` ON `City` (`capoluogo`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_city_disabled` ON `City` (`disabled`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_city_numzone` ON `City` (`numzone`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_city_provincia` ON `City` (`fkProvincia`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_order_field2` ON `City` (`order_field`)")
                // Province.i18n is declared DEFAULT NULL, so its expected column in
                // onValidateSchema carries the text "NULL" as default, while the other i18n
                // columns carry no default at all.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Province` (`fkProvincia` TEXT NOT NULL, `nome` TEXT NOT NULL, `fkRegione` TEXT NOT NULL, `active_mask` INTEGER NOT NULL DEFAULT 1, `disabled` INTEGER NOT NULL DEFAULT 0, `i18n` TEXT DEFAULT NULL, PRIMARY KEY(`fkProvincia`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_provinces_provincia` ON `Province` (`fkProvincia`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `Region` (`idRegione` TEXT NOT NULL, `nome` TEXT, `fkNazione` TEXT NOT NULL, `fkCapoluogo` TEXT, `keyurl` TEXT, `active_mask` INTEGER NOT NULL DEFAULT 0, `uuid` TEXT, PRIMARY KEY(`idRegione`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `Country` (`idNazione` TEXT NOT NULL, `nome` TEXT NOT NULL, `active_mask` INTEGER NOT NULL DEFAULT 0, `keyurl` TEXT, `uuid` TEXT, PRIMARY KEY(`idNazione`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `Maps` (`idCartina` INTEGER NOT NULL, `version` TEXT, `type` TEXT, `disabled` INTEGER DEFAULT 0, PRIMARY KEY(`idCartina`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_map_disabled` ON `Maps` (`disabled`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `Zone` (`idMacrozona` INTEGER NOT NULL, `nome` TEXT NOT NULL, `fkComune` INTEGER NOT NULL, `disabled` INTEGER NOT NULL DEFAULT 0, `i18n` TEXT, `activeMask` INTEGER NOT NULL DEFAULT 1, `numZona` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`idMacrozona`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_zone_activemask` ON `Zone` (`activeMask`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_zone_enabled` ON `Zone` (`disabled`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_zone_fkcomune` ON `Zone` (`fkComune`)")
                // Version is the only table using AUTOINCREMENT; SQLite assigns the id when an
                // insert gives none and does not hand out ids of deleted rows again.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Version` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geo` TEXT NOT NULL)")
                // Microzone.activeMask, like Metro.activeMask and MetroStation.activeMask, is NOT
                // NULL with no default, so every insert must supply it; Zone.activeMask instead
                // falls back to 1.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Microzone` (`nome` TEXT, `idMicrozona` INTEGER NOT NULL, `fkMacrozona` INTEGER NOT NULL, `fkComune` INTEGER NOT NULL, `disabled` INTEGER NOT NULL DEFAULT 0, `i18n` TEXT, `activeMask` INTEGER NOT NULL, `fkGeotools` INTEGER, PRIMARY KEY(`idMicrozona`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_microzone_activemask` ON `Microzone` (`activeMask`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_microzone_enabled` ON `Microzone` (`disabled`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_microzone_fkmacrozona` ON `Microzone` (`fkMacrozona`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `Metro` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `label` TEXT NOT NULL, `fkCity` INTEGER NOT NULL, `i18n` TEXT, `activeMask` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_metro_fkCity` ON `Metro` (`fkCity`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `MetroStation` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `enabled` INTEGER NOT NULL DEFAULT 1, `fkMetro` INTEGER NOT NULL, `stopNumber` INTEGER NOT NULL, `i18n` TEXT, `activeMask` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_metro_id` ON `MetroStation` (`id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_metro_fkMetro` ON `MetroStation` (`fkMetro`)")
                // Room's bookkeeping table, holding a single row with the schema identity hash.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE keeps exactly one row under the fixed id. The hash written
                // here equals the identity hash passed to RoomOpenHelper at the end of this
                // delegate, and RoomOpenHelper compares the two when opening, so changing one
                // without the other makes opening fail.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28fb68f9eb3a66f48afd2dd830f3129d')")
            }

            // Used by Room when it recreates the schema instead of migrating, after which
            // createAllTables runs again. No table declares foreign keys, so the drop order does
            // not matter, and room_master_table is left in place for createAllTables to overwrite.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `City`")
                db.execSQL("DROP TABLE IF EXISTS `Province`")
                db.execSQL("DROP TABLE IF EXISTS `Region`")
                db.execSQL("DROP TABLE IF EXISTS `Country`")
                db.execSQL("DROP TABLE IF EXISTS `Maps`")
                db.execSQL("DROP TABLE IF EXISTS `Zone`")
                db.execSQL("DROP TABLE IF EXISTS `Version`")
                db.execSQL("DROP TABLE IF EXISTS `Microzone`")
                db.execSQL("DROP TABLE IF EXISTS `Metro`")
                db.execSQL("DROP TABLE IF EXISTS `MetroStation`")
                // mCallbacks is read once into a local so the null check and the loop see the same
                // list; callbacks learn of the destructive migration only after every table is
                // gone.
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
            }

            // Runs after Room has created the tables on a new file, letting registered callbacks
            // seed rows; no schema work happens here.
            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
            }

            // Runs on each open, after any create or migration has finished.
            override fun onOpen(db: SupportSQLiteDatabase) {
                // The live database is stored before the tracker is initialised and before
                // callbacks run, so both find the database ready.
                mDatabase = db
                internalInitInvalidationTracker(db)
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            // No work is needed before migrations run.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {}

            // Drops Room's FTS sync triggers after migrations; this schema declares no FTS tables,
            // so nothing else is recreated here.
            override fun onPostMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            // Compares the expected schema of each table with the one found on disk.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Each expected column gives name, type affinity, not-null flag, position in the
                // primary key (1 for the key column, 0 otherwise) and default text, with the final
                // 1 marking it as taken from the entity definition. TableInfo.read builds the same
                // description from the file, and equals compares the two; map order is irrelevant
                // because columns are matched by name.
                val _columnsCity: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
                _columnsCity.put("idComune", TableInfo.Column("idComune", "INTEGER", true, 1, null, 1))
                _columnsCity.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, 1))
                _columnsCity.put("fkProvincia", TableInfo.Column("fkProvincia", "TEXT", true, 0, null, 1))
                _columnsCity.put("numzone", TableInfo.Column("numzone", "INTEGER", true, 0, "0", 1))
                _columnsCity.put("fkTipoMacrozoneComune", TableInfo.Column("fkTipoMacrozoneComune", "INTEGER", false, 0, null, 1))
                _columnsCity.put("capoluogo", TableInfo.Column("capoluogo", "INTEGER", true, 0, "0", 1))
                _columnsCity.put("disabled", TableInfo.Column("disabled", "INTEGER", true, 0, "0", 1))
                _columnsCity.put("active_mask", TableInfo.Column("active_mask", "INTEGER", true, 0, "3", 1))
                _columnsCity.put("i18n", TableInfo.Column("i18n", "TEXT", false, 0, null, 1))
                _columnsCity.put("order_field", TableInfo.Column("order_field", "INTEGER", true, 0, "0", 1))
                val _foreignKeysCity: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                // Every index is non-unique with one ascending column; a difference in name,
                // column or uniqueness against the indices on disk makes the table descriptions
                // unequal.
                val _indicesCity: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(6)
                _indicesCity.add(TableInfo.Index("idx_city_active_mask", false, listOf("active_mask"), listOf("ASC")))
                _indicesCity.add(TableInfo.Index("idx_city_capoluogo", false, listOf("capoluogo"), listOf("ASC")))
                _indicesCity.add(TableInfo.Index("idx_city_disabled", false, listOf("disabled"), listOf("ASC")))
                _indicesCity.add(TableInfo.Index("idx_city_numzone", false, listOf("numzone"), listOf("ASC")))
                _indicesCity.add(TableInfo.Index("idx_city_provincia", false, listOf("fkProvincia"), listOf("ASC")))
                _indicesCity.add(TableInfo.Index("idx_order_field2", false, listOf("order_field"), listOf("ASC")))
                val _infoCity: TableInfo = TableInfo("City", _columnsCity, _foreignKeysCity, _indicesCity)
                val _existingCity: TableInfo = TableInfo.read(db, "City")
                // Validation stops at the first table that differs and returns a failure carrying
                // both the expected and the found description, so tables after it are not checked
                // in that pass; Room turns a false result into an error containing this text.
                if (!_infoCity.equals(_existingCity)) {
                    return RoomOpenHelper.ValidationResult(false, "City(it.mivenia.android.geo.city.domain.model.City).\n Expected:\n" + _infoCity + "\n Found:\n" + _existingCity)
                }
                val _columnsProvince: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
                _columnsProvince.put("fkProvincia", TableInfo.Column("fkProvincia", "TEXT", true, 1, null, 1))
                _columnsProvince.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, 1))
                _columnsProvince.put("fkRegione", TableInfo.Column("fkRegione", "TEXT", true, 0, null, 1))
                _columnsProvince.put("active_mask", TableInfo.Column("active_mask", "INTEGER", true, 0, "1", 1))
                _columnsProvince.put("disabled", TableInfo.Column("disabled", "INTEGER", true, 0, "0", 1))
                _columnsProvince.put("i18n", TableInfo.Column("i18n", "TEXT", false, 0, "NULL", 1))
                val _foreignKeysProvince: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesProvince: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesProvince.add(TableInfo.Index("idx_provinces_provincia", false, listOf("fkProvincia"), listOf("ASC")))
                val _infoProvince: TableInfo = TableInfo("Province", _columnsProvince, _foreignKeysProvince, _indicesProvince)
                val _existingProvince: TableInfo = TableInfo.read(db, "Province")
                if (!_infoProvince.equals(_existingProvince)) {
                    return RoomOpenHelper.ValidationResult(false, "Province(it.mivenia.android.geo.province.domain.model.Province).\n Expected:\n" + _infoProvince + "\n Found:\n" + _existingProvince)
                }
                val _columnsRegion: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
                _columnsRegion.put("idRegione", TableInfo.Column("idRegione", "TEXT", true, 1, null, 1))
                _columnsRegion.put("nome", TableInfo.Column("nome", "TEXT", false, 0, null, 1))
                _columnsRegion.put("fkNazione", TableInfo.Column("fkNazione", "TEXT", true, 0, null, 1))
                _columnsRegion.put("fkCapoluogo", TableInfo.Column("fkCapoluogo", "TEXT", false, 0, null, 1))
                _columnsRegion.put("keyurl", TableInfo.Column("keyurl", "TEXT", false, 0, null, 1))
                _columnsRegion.put("active_mask", TableInfo.Column("active_mask", "INTEGER", true, 0, "0", 1))
                _columnsRegion.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null, 1))
                val _foreignKeysRegion: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesRegion: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoRegion: TableInfo = TableInfo("Region", _columnsRegion, _foreignKeysRegion, _indicesRegion)
                val _existingRegion: TableInfo = TableInfo.read(db, "Region")
                if (!_infoRegion.equals(_existingRegion)) {
                    return RoomOpenHelper.ValidationResult(false, "Region(it.mivenia.android.geo.region.domain.model.Region).\n Expected:\n" + _infoRegion + "\n Found:\n" + _existingRegion)
                }
                val _columnsCountry: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
                _columnsCountry.put("idNazione", TableInfo.Column("idNazione", "TEXT", true, 1, null, 1))
                _columnsCountry.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, 1))
                _columnsCountry.put("active_mask", TableInfo.Column("active_mask", "INTEGER", true, 0, "0", 1))
                _columnsCountry.put("keyurl", TableInfo.Column("keyurl", "TEXT", false, 0, null, 1))
                _columnsCountry.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null, 1))
                val _foreignKeysCountry: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesCountry: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoCountry: TableInfo = TableInfo("Country", _columnsCountry, _foreignKeysCountry, _indicesCountry)
                val _existingCountry: TableInfo = TableInfo.read(db, "Country")
                if (!_infoCountry.equals(_existingCountry)) {
                    return RoomOpenHelper.ValidationResult(false, "Country(it.mivenia.android.geo.country.domain.model.Country).\n Expected:\n" + _infoCountry + "\n Found:\n" + _existingCountry)
                }
                val _columnsMaps: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                _columnsMaps.put("idCartina", TableInfo.Column("idCartina", "INTEGER", true, 1, null, 1))
                _columnsMaps.put("version", TableInfo.Column("version", "TEXT", false, 0, null, 1))
                _columnsMaps.put("type", TableInfo.Column("type", "TEXT", false, 0, null, 1))
                // Maps.disabled is the only disabled column that allows null, so its not-null flag
                // is false while its default stays "0".
                _columnsMaps.put("disabled", TableInfo.Column("disabled", "INTEGER", false, 0, "0", 1))
                val _foreignKeysMaps: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesMaps: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesMaps.add(TableInfo.Index("idx_map_disabled", false, listOf("disabled"), listOf("ASC")))
                val _infoMaps: TableInfo = TableInfo("Maps", _columnsMaps, _foreignKeysMaps, _indicesMaps)
                val _existingMaps: TableInfo = TableInfo.read(db, "Maps")
                if (!_infoMaps.equals(_existingMaps)) {
                    return RoomOpenHelper.ValidationResult(false, "Maps(it.mivenia.android.geo.maps.domain.model.Maps).\n Expected:\n" + _infoMaps + "\n Found:\n" + _existingMaps)
                }
                val _columnsZone: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
                _columnsZone.put("idMacrozona", TableInfo.Column("idMacrozona", "INTEGER", true, 1, null, 1))
                _columnsZone.put("nome", TableInfo.Column("nome", "TEXT", true, 0, null, 1))
                _columnsZone.put("fkComune", TableInfo.Column("fkComune", "INTEGER", true, 0, null, 1))
                _columnsZone.put("disabled", TableInfo.Column("disabled", "INTEGER", true, 0, "0", 1))
                _columnsZone.put("i18n", TableInfo.Column("i18n", "TEXT", false, 0, null, 1))
                _columnsZone.put("activeMask", TableInfo.Column("activeMask", "INTEGER", true, 0, "1", 1))
                _columnsZone.put("numZona", TableInfo.Column("numZona", "INTEGER", true, 0, "0", 1))
                val _foreignKeysZone: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesZone: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(3)
                _indicesZone.add(TableInfo.Index("idx_zone_activemask", false, listOf("activeMask"), listOf("ASC")))
                _indicesZone.add(TableInfo.Index("idx_zone_enabled", false, listOf("disabled"), listOf("ASC")))
                _indicesZone.add(TableInfo.Index("idx_zone_fkcomune", false, listOf("fkComune"), listOf("ASC")))
                val _infoZone: TableInfo = TableInfo("Zone", _columnsZone, _foreignKeysZone, _indicesZone)
                val _existingZone: TableInfo = TableInfo.read(db, "Zone")
                if (!_infoZone.equals(_existingZone)) {
                    return RoomOpenHelper.ValidationResult(false, "Zone(it.mivenia.android.geo.zone.domain.model.Zone).\n Expected:\n" + _infoZone + "\n Found:\n" + _existingZone)
                }
                val _columnsVersion: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsVersion.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsVersion.put("geo", TableInfo.Column("geo", "TEXT", true, 0, null, 1))
                val _foreignKeysVersion: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesVersion: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoVersion: TableInfo = TableInfo("Version", _columnsVersion, _foreignKeysVersion, _indicesVersion)
                val _existingVersion: TableInfo = TableInfo.read(db, "Version")
                if (!_infoVersion.equals(_existingVersion)) {
                    return RoomOpenHelper.ValidationResult(false, "Version(it.mivenia.android.geo.version.domain.model.Version).\n Expected:\n" + _infoVersion + "\n Found:\n" + _existingVersion)
                }
                // Here the nullable nome column is listed before the key column idMicrozona; only
                // names and attributes matter for the comparison, not this order.
                val _columnsMicrozone: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
                _columnsMicrozone.put("nome", TableInfo.Column("nome", "TEXT", false, 0, null, 1))
                _columnsMicrozone.put("idMicrozona", TableInfo.Column("idMicrozona", "INTEGER", true, 1, null, 1))
                _columnsMicrozone.put("fkMacrozona", TableInfo.Column("fkMacrozona", "INTEGER", true, 0, null, 1))
                _columnsMicrozone.put("fkComune", TableInfo.Column("fkComune", "INTEGER", true, 0, null, 1))
                _columnsMicrozone.put("disabled", TableInfo.Column("disabled", "INTEGER", true, 0, "0", 1))
                _columnsMicrozone.put("i18n", TableInfo.Column("i18n", "TEXT", false, 0, null, 1))
                _columnsMicrozone.put("activeMask", TableInfo.Column("activeMask", "INTEGER", true, 0, null, 1))
                _columnsMicrozone.put("fkGeotools", TableInfo.Column("fkGeotools", "INTEGER", false, 0, null, 1))
                val _foreignKeysMicrozone: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesMicrozone: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(3)
                _indicesMicrozone.add(TableInfo.Index("idx_microzone_activemask", false, listOf("activeMask"), listOf("ASC")))
                _indicesMicrozone.add(TableInfo.Index("idx_microzone_enabled", false, listOf("disabled"), listOf("ASC")))
                _indicesMicrozone.add(TableInfo.Index("idx_microzone_fkmacrozona", false, listOf("fkMacrozona"), listOf("ASC")))
                val _infoMicrozone: TableInfo = TableInfo("Microzone", _columnsMicrozone, _foreignKeysMicrozone, _indicesMicrozone)
                val _existingMicrozone: TableInfo = TableInfo.read(db, "Microzone")
                if (!_infoMicrozone.equals(_existingMicrozone)) {
                    return RoomOpenHelper.ValidationResult(false, "Microzone(it.mivenia.android.geo.zone.domain.model.Microzone).\n Expected:\n" + _infoMicrozone + "\n Found:\n" + _existingMicrozone)
                }
                val _columnsMetro: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
                _columnsMetro.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsMetro.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsMetro.put("label", TableInfo.Column("label", "TEXT", true, 0, null, 1))
                _columnsMetro.put("fkCity", TableInfo.Column("fkCity", "INTEGER", true, 0, null, 1))
                _columnsMetro.put("i18n", TableInfo.Column("i18n", "TEXT", false, 0, null, 1))
                _columnsMetro.put("activeMask", TableInfo.Column("activeMask", "INTEGER", true, 0, null, 1))
                val _foreignKeysMetro: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesMetro: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesMetro.add(TableInfo.Index("idx_metro_fkCity", false, listOf("fkCity"), listOf("ASC")))
                val _infoMetro: TableInfo = TableInfo("Metro", _columnsMetro, _foreignKeysMetro, _indicesMetro)
                val _existingMetro: TableInfo = TableInfo.read(db, "Metro")
                if (!_infoMetro.equals(_existingMetro)) {
                    return RoomOpenHelper.ValidationResult(false, "Metro(it.mivenia.android.geo.metro.domain.model.MetroLine).\n Expected:\n" + _infoMetro + "\n Found:\n" + _existingMetro)
                }
                val _columnsMetroStation: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
                _columnsMetroStation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsMetroStation.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsMetroStation.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, 1))
                _columnsMetroStation.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, 1))
                _columnsMetroStation.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, "1", 1))
                _columnsMetroStation.put("fkMetro", TableInfo.Column("fkMetro", "INTEGER", true, 0, null, 1))
                _columnsMetroStation.put("stopNumber", TableInfo.Column("stopNumber", "INTEGER", true, 0, null, 1))
                _columnsMetroStation.put("i18n", TableInfo.Column("i18n", "TEXT", false, 0, null, 1))
                _columnsMetroStation.put("activeMask", TableInfo.Column("activeMask", "INTEGER", true, 0, null, 1))
                val _foreignKeysMetroStation: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesMetroStation: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
                // idx_metro_id sits on the primary-key column id, yet it is part of the expected
                // schema, so removing it from createAllTables alone would make validation fail.
                _indicesMetroStation.add(TableInfo.Index("idx_metro_id", false, listOf("id"), listOf("ASC")))
                _indicesMetroStation.add(TableInfo.Index("idx_metro_fkMetro", false, listOf("fkMetro"), listOf("ASC")))
                val _infoMetroStation: TableInfo = TableInfo("MetroStation", _columnsMetroStation, _foreignKeysMetroStation, _indicesMetroStation)
                val _existingMetroStation: TableInfo = TableInfo.read(db, "MetroStation")
                if (!_infoMetroStation.equals(_existingMetroStation)) {
                    return RoomOpenHelper.ValidationResult(false, "MetroStation(it.mivenia.android.geo.metro.domain.model.MetroStation).\n Expected:\n" + _infoMetroStation + "\n Found:\n" + _existingMetroStation)
                }
                // Reached only when all ten tables match their expected descriptions.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "28fb68f9eb3a66f48afd2dd830f3129d", "d07015c6ad77043353158bdd4c3ee8f7")
        // The delegate-wrapping RoomOpenHelper becomes the SQLite callback, and the factory from
        // the Room configuration builds the actual helper for the configured file name and
        // context.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _schemaOpenHelper, false, false)
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * No automatic migrations are declared, so moving an older file to version 29 depends on
     * migrations given through the Room builder or on destructive recreation.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList<Migration>()

    /**
     * Empties every table in one transaction but keeps the schema and the stored identity hash.
     */
    override fun clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // since emptying every table can take long.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // All deletes share one transaction, so either every table is emptied or, if one
            // DELETE throws, none is.
            super.beginTransaction()
            // Tables are emptied in the same order as the tracker list; deleting rows leaves
            // Version's AUTOINCREMENT counter in place, so new Version ids keep rising after a
            // clear.
            for (table in listOf("City", "Province", "Region", "Country", "Maps", "Zone", "Version", "Microzone", "Metro", "MetroStation")) {
                _db.execSQL("DELETE FROM `$table`")
            }
            super.setTransactionSuccessful()
        } finally {
            // endTransaction sits in finally so the transaction is always closed: it commits when
            // marked successful and rolls back when a DELETE threw before that.
            super.endTransaction()
            // A full WAL checkpoint writes the committed deletions back into the main database
            // file before VACUUM; the cursor is closed at once because only the side effect is
            // needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller already
            // holds an outer one, and the file is then not shrunk.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * No AutoMigrationSpec classes are required, matching the empty automatic migration list.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()

    /**
     * Maps each DAO type to the type converter classes it needs; every list is empty, so Room has
     * no converter instances to provide to these DAOs.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(CityDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(ProvinceLocalSource::class.java, Collections.emptyList())
        _typeConvertersMap.put(RegionDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(CountryIdResolver::class.java, Collections.emptyList())
        _typeConvertersMap.put(MapLocalSource::class.java, Collections.emptyList())
        _typeConvertersMap.put(ZoneDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(VersionDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(MicrozoneDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(MetroLineDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(MetroStationDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * Returns the shared CityDatabaseDao through its CityDao type.
     */
    override fun cityDao(): CityDao = _cityDao.value

    /**
     * This accessor and each one below return the lazy instance whose class matches the declared
     * return type, whatever the method name: for example regionDao yields the MapDao and routeDao
     * the ZoneDaoImpl, each built once from this database.
     */
    override fun neighborhoodDao(): CountryIdResolver = _countryDao.value

    override fun regionDao(): MapLocalSource = _mapsDao.value

    override fun provinceDao(): MetroLineDao = _metroDao.value

    override fun zoneDao(): MetroStationDao = _metroStationDao.value

    override fun stationDao(): MicrozoneDao = _microzoneDao.value

    override fun districtDao(): ProvinceLocalSource = _provinceDao.value

    override fun poiDao(): VersionDao = _versionDao.value

    override fun routeDao(): ZoneDao = _zoneDao.value
}
