/*
 * Defines a Room database at schema version 29 over six tables (PropertyEvaluation, Greylist,
 * Search, AdDetail, User, Agent) and hands out one DAO instance per DAO type. createOpenHelper
 * wires a RoomOpenHelper delegate that creates or drops the tables, forwards lifecycle events to
 * registered callbacks, and checks each live table against the expected column and index layout.
 * The identity hash given to RoomOpenHelper is the same string that createAllTables writes into
 * room_master_table, which lets Room spot a schema mismatch when an existing file is opened. The
 * DDL, onValidateSchema, dropAllTables, the invalidation tracker and clearAllTables each list the
 * same six tables. Adding or changing a table therefore means editing all of them together, along
 * with the migration list.
 */
package it.mivenia.android.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.database.AddActiveSearchColumnMigration
import app.database.Migration23To24
import app.database.Migration25To26
import app.database.Migration27To28
import app.database.dao.AgentDao
import app.database.dao.AgentDaoImpl
import app.database.dao.UserDao
import app.database.dao.UserDaoImpl
import app.greylist.GreylistDao
import app.greylist.GreylistDaoImpl
import app.search.dao.SearchDao
import app.search.dao.SearchDaoImpl
import ad.datasource.AdDetailDao
import ad.datasource.AdDetailDaoImpl
import evaluation.db.EvaluationDao
import evaluation.db.EvaluationDaoImpl

/**
 * Concrete database class whose DAO implementations are each constructed with this database
 * instance and created only on first request.
 */
@Suppress("ktlint.standard:class-naming", "ktlint.standard:backing-property-naming")
public class MiveniaDb_Impl : MiveniaDb() {
    /**
     * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls still build
     * exactly one EvaluationDaoImpl. getPropertyEvaluationDao returns this instance.
     */
    private val _searchDao: Lazy<EvaluationDaoImpl> = lazy {
        EvaluationDaoImpl(this)
    }

    /**
     * Holds the single GreylistDaoImpl, which getUserDao returns.
     */
    private val _propertyEvaluationDao: Lazy<GreylistDaoImpl> = lazy {
        GreylistDaoImpl(this)
    }

    /**
     * Holds the single SearchDaoImpl, which getNotificationDao returns.
     */
    private val _greylistDao: Lazy<SearchDaoImpl> = lazy {
        SearchDaoImpl(this)
    }

    /**
     * Holds the single AdDetailDaoImpl, which getSearchDao returns.
     */
    private val _adDetailDao: Lazy<AdDetailDaoImpl> = lazy {
        AdDetailDaoImpl(this)
    }

    /**
     * Holds the single UserDaoImpl, which getMessageDao returns.
     */
    private val _agentDao: Lazy<UserDaoImpl> = lazy {
        UserDaoImpl(this)
    }

    /**
     * Holds the single AgentDaoImpl, which getAdDao returns.
     */
    private val _userDao: Lazy<AgentDaoImpl> = lazy {
        AgentDaoImpl(this)
    }

    /**
     * RoomDatabase calls this during initialisation with the builder's configuration. The returned
     * helper opens the file on first use and routes create, upgrade, downgrade and open events
     * through RoomOpenHelper into the delegate below.
     */
    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 29 is stored as the SQLite user_version. A file at a lower version makes Room
        // look for a chain of Migration objects from that version up to 29. Only if no chain
        // exists and the configuration allows destructive migration does it fall back to
        // dropAllTables followed by createAllTables.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(29) {
            // Runs for a brand-new file, or after a destructive drop. Every statement uses IF NOT
            // EXISTS, so tables that are already present do not make it throw. The resulting
            // schema must equal what onValidateSchema expects, down to NOT NULL markers, defaults
            // and index names.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // An INTEGER PRIMARY KEY aliases the rowid. AUTOINCREMENT keeps ids from being
                // reused after deletion, and SQLite tracks the highest id in sqlite_sequence.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PropertyEvaluation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ep_id` TEXT, `user_id` INTEGER)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `Greylist` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ad_db_id` INTEGER, `status` INTEGER)")
                // Columns without NOT NULL accept nulls. The flag and counter columns at the end
                // carry NOT NULL with defaults, so an insert that omits them stores 1 or 0 instead
                // of failing. SQLite also only lets ALTER TABLE ADD COLUMN add a NOT NULL column
                // when it has a default.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Search` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `creation_timestamp` INTEGER, `filters_hash_code` TEXT, `has_local_changes` INTEGER, `lastmodification_timestamp` INTEGER, `lastview_timestamp` INTEGER, `name` TEXT, `numviews` INTEGER, `remote_id` TEXT, `status` INTEGER, `version` TEXT, `user_id` INTEGER, `filters` TEXT, `lastReceivedPushTimestamp` INTEGER, `lastInteractionPushTimestamp` INTEGER, `isPushEnabled` INTEGER NOT NULL DEFAULT 1, `isEmailEnabled` INTEGER NOT NULL DEFAULT 1, `isImmediatePushEnabled` INTEGER NOT NULL DEFAULT 0, `isDailyPushEnabled` INTEGER NOT NULL DEFAULT 1, `totNewAds` INTEGER NOT NULL DEFAULT 0, `notificationTimestamps` TEXT, `isActiveSearchEnabled` INTEGER NOT NULL DEFAULT 0)")
                // Index names and their single column must match the TableInfo.Index entries for
                // Search in onValidateSchema. Renaming an index only here makes validation fail.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_search_has_local_changes` ON `Search` (`has_local_changes`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_search_status` ON `Search` (`status`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_search_user_id` ON `Search` (`user_id`)")
                // The twenty columns here correspond one to one with the twenty entries of
                // _columnsAdDetail; a column added only here would make validation fail.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AdDetail` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ad_id` TEXT, `has_local_changes` INTEGER, `is_remote_disabled` INTEGER, `lastview_timestamp` INTEGER, `note` TEXT, `note_timestamp` INTEGER, `numviews` INTEGER, `remote_timestamp` INTEGER, `status` INTEGER, `remote_published_status` TEXT, `pubtypeid` INTEGER, `expireddate` INTEGER, `properties` TEXT, `user_id` INTEGER, `price` INTEGER, `surface` INTEGER, `rooms` INTEGER, `pending_transaction` TEXT, `creation_date` INTEGER)")
                // These seven non-unique single-column indices are mirrored by _indicesAdDetail
                // and must keep the same names.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_addetail_ad_id` ON `AdDetail` (`ad_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_addetail_user_id` ON `AdDetail` (`user_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_addetail_has_local_changes` ON `AdDetail` (`has_local_changes`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_addetail_status` ON `AdDetail` (`status`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_addetail_price` ON `AdDetail` (`price`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_addetail_surface` ON `AdDetail` (`surface`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_addetail_rooms` ON `AdDetail` (`rooms`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `surname` TEXT, `is_anonymous` INTEGER, `is_current` INTEGER, `passtoken` TEXT, `phone` TEXT, `username` TEXT, `currency` TEXT, `language` TEXT, `measure` TEXT, `email` TEXT, `country` TEXT, `agentId` INTEGER, `uuid` TEXT, `token` TEXT, `refreshToken` TEXT)")
                // agentId is declared NOT NULL with a separate PRIMARY KEY clause and no
                // AUTOINCREMENT, so callers supply the id, and two rows cannot share one agentId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Agent` (`agentId` INTEGER NOT NULL, `agencyId` INTEGER NOT NULL, `role` TEXT NOT NULL, `flagSmartphone` INTEGER NOT NULL, `hasGetrixContract` INTEGER NOT NULL, `agencyName` TEXT, `agencyLogo` TEXT, `agencyAddress` TEXT, PRIMARY KEY(`agentId`))")
                // room_master_table is Room's bookkeeping table and is not one of the six entity
                // tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // A single row with id 42 holds the identity hash. INSERT OR REPLACE overwrites
                // it, so re-creation after a destructive drop, which leaves this table in place,
                // still ends with the current hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '240b6ad6e1efff9f8da66001089481cc')")
            }

            // Used for destructive migration. It drops the six entity tables but keeps
            // room_master_table, then notifies each callback through onDestructiveMigration so app
            // code can react to the data loss. mCallbacks may be null, hence the check.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `PropertyEvaluation`")
                db.execSQL("DROP TABLE IF EXISTS `Greylist`")
                db.execSQL("DROP TABLE IF EXISTS `Search`")
                db.execSQL("DROP TABLE IF EXISTS `AdDetail`")
                db.execSQL("DROP TABLE IF EXISTS `User`")
                db.execSQL("DROP TABLE IF EXISTS `Agent`")
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
            }

            // Fires after createAllTables on a new file and passes the event to app callbacks, for
            // example so they can seed initial rows.
            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
            }

            // Order matters here. mDatabase is assigned first, and the invalidation tracker then
            // sets up its tracking state on this same connection. Callbacks run last, so they see
            // a database whose change tracking is already in place.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            // Before migrations run, Room removes the sync triggers it keeps for FTS tables, so
            // migration steps can alter tables without them firing.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            // No work after migration; the schema check happens in onValidateSchema instead.
            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Checks the tables in a fixed order and returns at the first mismatch, so one report
            // names only one table even if several differ. Each check builds the expected
            // TableInfo and compares it with TableInfo.read, which reads that table's live
            // columns, foreign keys and indices from SQLite.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // The capacity equals the column count: 3 here, 22 for Search, 20 for AdDetail, 17
                // for User and 8 for Agent. It is only a sizing hint and does not limit the map.
                val _columnsPropertyEvaluation: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
                // The Column arguments are name, type, notNull, primary-key position (1 for the
                // key, 0 otherwise), default value text and origin. _id has notNull false because
                // SQLite's table_info reports notnull 0 for an INTEGER PRIMARY KEY declared
                // without NOT NULL.
                _columnsPropertyEvaluation.put("_id", TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPropertyEvaluation.put("ep_id", TableInfo.Column("ep_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPropertyEvaluation.put("user_id", TableInfo.Column("user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysPropertyEvaluation: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesPropertyEvaluation: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoPropertyEvaluation: TableInfo = TableInfo("PropertyEvaluation", _columnsPropertyEvaluation, _foreignKeysPropertyEvaluation, _indicesPropertyEvaluation)
                val _existingPropertyEvaluation: TableInfo = TableInfo.read(db, "PropertyEvaluation")
                // Equality compares name, columns, foreign keys and indices. A table that does not
                // exist reads back with no columns, so it also fails here.
                if (!_infoPropertyEvaluation.equals(_existingPropertyEvaluation)) {
                    // The failure text joins the entity class name, the expected layout and the
                    // found layout. RoomOpenHelper turns a false result into an exception that
                    // stops the open, so the app never runs against a mismatched table.
                    return RoomOpenHelper.ValidationResult(false,
                            ("""
                            |PropertyEvaluation(it.mivenia.android.property.evaluation.data.model.entity.PropertyEvaluation).
                            | Expected:
                            |""".trimMargin() + _infoPropertyEvaluation) + "\n" +
                            " Found:\n" + _existingPropertyEvaluation)
                }
                // Greylist has no declared key other than _id and no indices, so only its three
                // column definitions decide the comparison.
                val _columnsGreylist: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
                _columnsGreylist.put("_id", TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGreylist.put("ad_db_id", TableInfo.Column("ad_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGreylist.put("status", TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysGreylist: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesGreylist: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoGreylist: TableInfo = TableInfo("Greylist", _columnsGreylist, _foreignKeysGreylist, _indicesGreylist)
                val _existingGreylist: TableInfo = TableInfo.read(db, "Greylist")
                if (!_infoGreylist.equals(_existingGreylist)) {
                    return RoomOpenHelper.ValidationResult(false,
                            ("""
                            |Greylist(it.mivenia.android.model.entity.Greylist).
                            | Expected:
                            |""".trimMargin() + _infoGreylist) + "\n" +
                            " Found:\n" + _existingGreylist)
                }
                // Worked example: a file migrated to 29 where isActiveSearchEnabled was added
                // without NOT NULL reads that column with notNull false. This map expects true, so
                // equals fails and the message lists both layouts for Search.
                val _columnsSearch: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(22)
                _columnsSearch.put("_id", TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("creation_timestamp", TableInfo.Column("creation_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("filters_hash_code", TableInfo.Column("filters_hash_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("has_local_changes", TableInfo.Column("has_local_changes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("lastmodification_timestamp", TableInfo.Column("lastmodification_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("lastview_timestamp", TableInfo.Column("lastview_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("numviews", TableInfo.Column("numviews", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("remote_id", TableInfo.Column("remote_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("status", TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("version", TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("user_id", TableInfo.Column("user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("filters", TableInfo.Column("filters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("lastReceivedPushTimestamp", TableInfo.Column("lastReceivedPushTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("lastInteractionPushTimestamp", TableInfo.Column("lastInteractionPushTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // notNull true with default text "1" mirrors the DDL's NOT NULL DEFAULT 1. The
                // next four entries follow the same pattern with their own defaults.
                _columnsSearch.put("isPushEnabled", TableInfo.Column("isPushEnabled", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("isEmailEnabled", TableInfo.Column("isEmailEnabled", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("isImmediatePushEnabled", TableInfo.Column("isImmediatePushEnabled", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("isDailyPushEnabled", TableInfo.Column("isDailyPushEnabled", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("totNewAds", TableInfo.Column("totNewAds", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("notificationTimestamps", TableInfo.Column("notificationTimestamps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearch.put("isActiveSearchEnabled", TableInfo.Column("isActiveSearchEnabled", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSearch: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                // Each index is non-unique on one column in ascending order. An index created by a
                // migration under another name, or as UNIQUE, would not match.
                val _indicesSearch: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(3)
                _indicesSearch.add(TableInfo.Index("idx_search_has_local_changes", false, listOf("has_local_changes"), listOf("ASC")))
                _indicesSearch.add(TableInfo.Index("idx_search_status", false, listOf("status"), listOf("ASC")))
                _indicesSearch.add(TableInfo.Index("idx_search_user_id", false, listOf("user_id"), listOf("ASC")))
                val _infoSearch: TableInfo = TableInfo("Search", _columnsSearch, _foreignKeysSearch, _indicesSearch)
                val _existingSearch: TableInfo = TableInfo.read(db, "Search")
                if (!_infoSearch.equals(_existingSearch)) {
                    return RoomOpenHelper.ValidationResult(false,
                            ("""
                            |Search(it.mivenia.android.search.data.entity.Search).
                            | Expected:
                            |""".trimMargin() + _infoSearch) + "\n" +
                            " Found:\n" + _existingSearch)
                }
                // Twenty expected columns for AdDetail, in the same set as the CREATE TABLE
                // statement; the map is keyed by name, so column order in the file does not affect
                // the result.
                val _columnsAdDetail: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(20)
                _columnsAdDetail.put("_id", TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("ad_id", TableInfo.Column("ad_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("has_local_changes", TableInfo.Column("has_local_changes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("is_remote_disabled", TableInfo.Column("is_remote_disabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("lastview_timestamp", TableInfo.Column("lastview_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("note", TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("note_timestamp", TableInfo.Column("note_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("numviews", TableInfo.Column("numviews", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("remote_timestamp", TableInfo.Column("remote_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("status", TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("remote_published_status", TableInfo.Column("remote_published_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("pubtypeid", TableInfo.Column("pubtypeid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("expireddate", TableInfo.Column("expireddate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("properties", TableInfo.Column("properties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("user_id", TableInfo.Column("user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("price", TableInfo.Column("price", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("surface", TableInfo.Column("surface", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("rooms", TableInfo.Column("rooms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("pending_transaction", TableInfo.Column("pending_transaction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAdDetail.put("creation_date", TableInfo.Column("creation_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAdDetail: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                // Seven indices expected, one per indexed AdDetail column, all non-unique and
                // ascending.
                val _indicesAdDetail: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(7)
                _indicesAdDetail.add(TableInfo.Index("idx_addetail_ad_id", false, listOf("ad_id"), listOf("ASC")))
                _indicesAdDetail.add(TableInfo.Index("idx_addetail_user_id", false, listOf("user_id"), listOf("ASC")))
                _indicesAdDetail.add(TableInfo.Index("idx_addetail_has_local_changes", false, listOf("has_local_changes"), listOf("ASC")))
                _indicesAdDetail.add(TableInfo.Index("idx_addetail_status", false, listOf("status"), listOf("ASC")))
                _indicesAdDetail.add(TableInfo.Index("idx_addetail_price", false, listOf("price"), listOf("ASC")))
                _indicesAdDetail.add(TableInfo.Index("idx_addetail_surface", false, listOf("surface"), listOf("ASC")))
                _indicesAdDetail.add(TableInfo.Index("idx_addetail_rooms", false, listOf("rooms"), listOf("ASC")))
                val _infoAdDetail: TableInfo = TableInfo("AdDetail", _columnsAdDetail, _foreignKeysAdDetail, _indicesAdDetail)
                val _existingAdDetail: TableInfo = TableInfo.read(db, "AdDetail")
                if (!_infoAdDetail.equals(_existingAdDetail)) {
                    return RoomOpenHelper.ValidationResult(false,
                            ("""
                            |AdDetail(it.mivenia.android.model.entity.AdDetail).
                            | Expected:
                            |""".trimMargin() + _infoAdDetail) + "\n" +
                            " Found:\n" + _existingAdDetail)
                }
                // The User table has no indices or foreign keys, so a mismatch here can only come
                // from the seventeen column definitions.
                val _columnsUser: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(17)
                _columnsUser.put("_id", TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("surname", TableInfo.Column("surname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("is_anonymous", TableInfo.Column("is_anonymous", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("is_current", TableInfo.Column("is_current", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("passtoken", TableInfo.Column("passtoken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("phone", TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("username", TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("currency", TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("language", TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("measure", TableInfo.Column("measure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("email", TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("country", TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("agentId", TableInfo.Column("agentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("token", TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUser.put("refreshToken", TableInfo.Column("refreshToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysUser: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesUser: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoUser: TableInfo = TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser)
                val _existingUser: TableInfo = TableInfo.read(db, "User")
                if (!_infoUser.equals(_existingUser)) {
                    return RoomOpenHelper.ValidationResult(false,
                            ("""
                            |User(it.mivenia.android.model.entity.User).
                            | Expected:
                            |""".trimMargin() + _infoUser) + "\n" +
                            " Found:\n" + _existingUser)
                }
                val _columnsAgent: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
                // agentId is both notNull and at key position 1 because the DDL declares it
                // INTEGER NOT NULL with a PRIMARY KEY clause. The four required columns after it
                // have NOT NULL and no default, so every insert must supply them.
                _columnsAgent.put("agentId", TableInfo.Column("agentId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAgent.put("agencyId", TableInfo.Column("agencyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAgent.put("role", TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAgent.put("flagSmartphone", TableInfo.Column("flagSmartphone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAgent.put("hasGetrixContract", TableInfo.Column("hasGetrixContract", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAgent.put("agencyName", TableInfo.Column("agencyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAgent.put("agencyLogo", TableInfo.Column("agencyLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAgent.put("agencyAddress", TableInfo.Column("agencyAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAgent: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesAgent: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoAgent: TableInfo = TableInfo("Agent", _columnsAgent, _foreignKeysAgent, _indicesAgent)
                val _existingAgent: TableInfo = TableInfo.read(db, "Agent")
                if (!_infoAgent.equals(_existingAgent)) {
                    return RoomOpenHelper.ValidationResult(false,
                            ("""
                            |Agent(it.mivenia.android.model.entity.Agent).
                            | Expected:
                            |""".trimMargin() + _infoAgent) + "\n" +
                            " Found:\n" + _existingAgent)
                }
                // Reached only when all six tables matched.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "240b6ad6e1efff9f8da66001089481cc", "b26fa0a74ca458863527e4a471aca38b")
        // The configured name selects the database file. A null name gives an in-memory database.
        val _context: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build()
        // The factory from the configuration builds the actual helper, the framework one by
        // default. Swapping the factory changes the SQLite backend without touching the delegate.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_context)
        return _helper
    }

    /**
     * Lists the six tables observed for change notifications. The two empty maps mean there are no
     * shadow tables and no views. An observer registered for a table missing from this list is
     * rejected by the tracker.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
            HashMap<String, String>(0), HashMap<String, Set<String>>(0), "PropertyEvaluation",
            "Greylist",
            "Search",
            "AdDetail",
            "User",
            "Agent")

    /**
     * Empties all six tables in one transaction, so a failure partway leaves every table as it
     * was. assertNotMainThread throws on the main thread unless the builder allowed main-thread
     * queries.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // beginTransaction goes through RoomDatabase rather than _db, so the invalidation
            // tracker syncs first and observers learn of the deletes once the transaction ends.
            super.beginTransaction()
            // No table declares foreign keys, so the delete order carries no constraint. DELETE
            // does not reset sqlite_sequence, so new rows keep numbering after the old highest
            // _id.
            _db.execSQL("DELETE FROM `PropertyEvaluation`")
            _db.execSQL("DELETE FROM `Greylist`")
            _db.execSQL("DELETE FROM `Search`")
            _db.execSQL("DELETE FROM `AdDetail`")
            _db.execSQL("DELETE FROM `User`")
            _db.execSQL("DELETE FROM `Agent`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs even after a failure. A full checkpoint moves pages from the write-ahead log
            // into the main file, so the following VACUUM can rebuild the file and give the freed
            // space back.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction. The check skips it while an outer
            // transaction is still open on this connection, for example when this method is called
            // from inside another transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports. During
     * initialisation Room checks that each listed converter was supplied to the builder and fails
     * if one is missing.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<out Any?>, List<Class<out Any?>>> {
        val _typeConvertersMap: HashMap<Class<out Any?>, List<Class<out Any?>>> = HashMap<Class<out Any?>, List<Class<out Any?>>>()
        _typeConvertersMap.put(EvaluationDao::class.java, EvaluationDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(GreylistDao::class.java, GreylistDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(SearchDao::class.java, SearchDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(AdDetailDao::class.java, AdDetailDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(UserDao::class.java, UserDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(AgentDao::class.java, AgentDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * No migration needs a spec, so the set is empty. A spec class listed here would have to be
     * provided through the builder.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<AutoMigrationSpec>> = HashSet<Class<AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Ignores autoMigrationSpecs and returns the same four Migration objects on every call. Room
     * merges them with the configured migrations when it walks the version chain up to 29. The
     * last one is constructed with 28 and 29 as its start and end versions.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
        _autoMigrations.add(Migration23To24())
        _autoMigrations.add(Migration25To26())
        _autoMigrations.add(Migration27To28())
        _autoMigrations.add(AddActiveSearchColumnMigration(28, 29))
        return _autoMigrations
    }

    /**
     * Each getter hands out the single lazily built instance from the matching backing property.
     * The return type must match the abstract declaration in MiveniaDb that it overrides.
     */
    public override fun getSearchDao(): AdDetailDao = _adDetailDao.value

    /**
     * Returns the same AgentDaoImpl, typed as AgentDao, on every call on this database.
     */
    public override fun getAdDao(): AgentDao = _userDao.value

    /**
     * Returns the GreylistDaoImpl held in _propertyEvaluationDao, typed as GreylistDao.
     */
    public override fun getUserDao(): GreylistDao = _propertyEvaluationDao.value

    /**
     * Returns the EvaluationDaoImpl held in _searchDao, typed as EvaluationDao.
     */
    public override fun getPropertyEvaluationDao(): EvaluationDao = _searchDao.value

    /**
     * Returns the SearchDaoImpl held in _greylistDao, typed as SearchDao.
     */
    public override fun getNotificationDao(): SearchDao = _greylistDao.value

    /**
     * Returns the UserDaoImpl held in _agentDao, typed as UserDao.
     */
    public override fun getMessageDao(): UserDao = _agentDao.value
}
