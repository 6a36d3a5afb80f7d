/*
 * Stores, changes, removes and reads User rows in a Room database behind the UserDao interface.
 * Each of the three write methods calls b() and c() on __db, runs its work, calls n() only if that
 * work returned, and calls j() in a finally. Each of the four one-shot reads builds an SQL
 * statement, runs it through Room's query helper and looks up all 17 column indexes by name. It
 * then copies the first row field by field into a new User, and in a finally it closes the cursor
 * and calls c() on the statement. getCurrentUserFlow gives the is_current query to Room's
 * coroutine flow builder, and getAllUsers wraps that flow.
 */
package app.database.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.util.getColumnIndexOrThrow
import c5.m_2
import c5.o_2
import it.mivenia.android.database.MiveniaDb_Impl
import it.mivenia.android.model.entity.User
import androidx.room.util.query

/**
 * Receives the generated database implementation and hands that same instance to all three helper
 * objects. Every statement they run therefore goes through the object on which the DAO methods
 * call b, c, n and j.
 */
class UserDaoImpl(
    __db: MiveniaDb_Impl
) : UserDao {
    /**
     * Has the same name as the constructor parameter. In the property initializers below, __db
     * means the parameter, because constructor parameters shadow properties there. Method bodies
     * see this m_2-typed property.
     */
    val __db: m_2 = __db

    /**
     * insertUser is the only user of this helper, and it returns the Long from g(user) unchanged.
     */
    val __insertionAdapterOfUser: UserInsertionAdapter = UserInsertionAdapter(__db)

    /**
     * Holds a UserUpdateAdapter. updateUser is its only caller and returns the Int from e(user)
     * unchanged.
     */
    val __deletionAdapterOfUser: UserUpdateAdapter = UserUpdateAdapter(__db)

    /**
     * Holds a UserSetCurrentQuery. deleteUser is its only caller: it takes a statement from a()
     * and gives it back through c() once the statement has run or failed.
     */
    val __updateAdapterOfUser: UserSetCurrentQuery = UserSetCurrentQuery(__db)

    /**
     * Calls c() before the try, so if c() throws, the finally is never entered and j() is not
     * called for it. Once inside the try, j() is reached on success and on failure alike.
     */
    override fun insertUser(user: User): Long {
        // Each read and write method in this class calls b() before its statement reaches the
        // database. getCurrentUserFlow and getAllUsers make no such call.
        __db.b()
        __db.c()
        try {
            // The shown code puts no check on g's Long, so whatever the adapter returns, including
            // a negative number, reaches the caller.
            val _result: Long = __insertionAdapterOfUser.g(user)
            // Reached only if g returned without throwing. An exception from the adapter skips n()
            // but still passes through the finally, so j() runs either way.
            __db.n()
            return _result
        } finally {
            __db.j()
        }
    }

    /**
     * Follows the same order as insertUser: b() and c() outside the try, then e(user) and n()
     * inside it, then j() in the finally. Only the helper and the result type differ.
     */
    override fun updateUser(user: User): Int {
        __db.b()
        __db.c()
        try {
            // The Int from e(user) is the value returned. The shown code does not check it, so the
            // caller must decide what a result such as 0 means.
            val _result: Int = __deletionAdapterOfUser.e(user)
            // Skipped when e throws, so n() follows a write only if that write completed.
            __db.n()
            return _result
        } finally {
            __db.j()
        }
    }

    /**
     * Uses two try blocks. The inner one pairs c() with j() around z(). The outer one hands the
     * statement back through c(_stmt), even when c(), z() or n() throws.
     */
    override fun deleteUser(userId: Long): Int {
        __db.b()
        // The statement is taken after b() and before c(). Any throw between here and the outer
        // try would skip the c(_stmt) hand-back.
        val _stmt: g5.f_2 = __updateAdapterOfUser.a()
        var _argIndex: Int = 1
        // R receives two pairs, counting positions from 1. Position 1 gets the constant 0L and
        // position 2 gets userId, so deleteUser(42) passes (1, 0) and then (2, 42).
        _stmt.R(_argIndex, 0L)
        _argIndex = 2
        _stmt.R(_argIndex, userId)
        // The outer try returns the value of its inner block. That value is the Int from z(),
        // returned only after both finally blocks have run.
        return try {
            // run in a transaction and assign the result
            __db.c()
            try {
                // z() runs inside the c()/j() pair, and its Int becomes the return value of
                // deleteUser.
                val _result: Int = _stmt.z()
                // Reached only if z() returned, in the same way as in insertUser and updateUser.
                __db.n()
                _result
            } finally {
                // Runs before the outer finally, so j() always comes before the statement is
                // handed back.
                __db.j()
            }
        } finally {
            // Reached on every path that got past a(). That includes a throw from c(), z(), n() or
            // j().
            __updateAdapterOfUser.c(_stmt)
        }
    }

    /**
     * Runs no query of its own. Its values come only from getCurrentUserFlow, whose query keeps
     * rows with is_current = 1, passed through o9.b_2.n.
     */
    override fun getAllUsers(): m20.g_2<User?> {
        return o9.b_2.n(getCurrentUserFlow())
    }

    /**
     * Room's CoroutinesRoom.createFlow runs the callable when the flow is collected, and again
     * each time Room sees a change to a table in the given array, here only User. The false
     * argument means the callable is not run inside a transaction.
     */
    fun getCurrentUserFlow(): kotlinx.coroutines.flow.Flow<User?> {
        val _rawStmt: o_2 =
            o_2.a_2.a(0, "SELECT * FROM User WHERE is_current = 1")
        return CoroutinesRoom.createFlow(
            __db,
            false,
            arrayOf("User"),
            UserLoadCallable(this@UserDaoImpl, _rawStmt)
        )
    }

    /**
     * Runs the is_current = 1 query once on the calling thread. It returns the first matching row
     * as a User, or null when no row has is_current equal to 1.
     */
    override fun getCurrentUser(): User? {
        val _rawStmt: o_2 =
            o_2.a_2.a(0, "SELECT * FROM User WHERE is_current = 1")
        __db.b()
        // The false argument tells Room's query helper not to copy the cursor into memory, and
        // null means no cancellation signal. This method owns the cursor it gets back and closes
        // it in its finally.
        val _cursor: Cursor = query(__db, _rawStmt, false, null)
        return try {
            // All 17 indexes are looked up before moveToFirst. If the table lacks any of these
            // columns, getColumnIndexOrThrow throws IllegalArgumentException even when no row
            // matches, and the finally still closes the cursor.
            val _cursorIndexOfPKId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSurname: Int = getColumnIndexOrThrow(_cursor, "surname")
            val _cursorIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_cursor, "is_anonymous")
            val _cursorIndexOfIsCurrent: Int = getColumnIndexOrThrow(_cursor, "is_current")
            val _cursorIndexOfPasstoken: Int = getColumnIndexOrThrow(_cursor, "passtoken")
            val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
            val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
            val _cursorIndexOfCurrency: Int = getColumnIndexOrThrow(_cursor, "currency")
            val _cursorIndexOfLanguage: Int = getColumnIndexOrThrow(_cursor, "language")
            val _cursorIndexOfMeasure: Int = getColumnIndexOrThrow(_cursor, "measure")
            val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
            val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_cursor, "country")
            val _cursorIndexOfAgentId: Int = getColumnIndexOrThrow(_cursor, "agentId")
            val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
            val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
            val _cursorIndexOfRefreshToken: Int = getColumnIndexOrThrow(_cursor, "refreshToken")
            val _result: User?
            if (_cursor.moveToFirst()) {
                // User is built with its no-argument constructor and each property is assigned
                // afterwards. A NULL column is therefore written as an explicit null, not left at
                // whatever default User has.
                _result = User()
                val _tmpId: Long?
                if (_cursor.isNull(_cursorIndexOfPKId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfPKId)
                }
                _result.id = _tmpId
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                _result.name = _tmpName
                val _tmpSurname: String?
                if (_cursor.isNull(_cursorIndexOfSurname)) {
                    _tmpSurname = null
                } else {
                    _tmpSurname = _cursor.getString(_cursorIndexOfSurname)
                }
                _result.surname = _tmpSurname
                val _tmp: Int?
                if (_cursor.isNull(_cursorIndexOfIsAnonymous)) {
                    _tmp = null
                } else {
                    // SQLite has no boolean type, so the flag is read as an Int first. The extra
                    // null step keeps NULL apart from 0.
                    _tmp = _cursor.getInt(_cursorIndexOfIsAnonymous)
                }
                val _tmpIs_anonymous: Boolean?
                if (_tmp == null) {
                    _tmpIs_anonymous = null
                } else {
                    // Any nonzero value counts as true: 1 → true, 2 → true, 0 → false. The null
                    // branch above maps NULL → null.
                    _tmpIs_anonymous = _tmp != 0
                }
                _result.is_anonymous = _tmpIs_anonymous
                val _tmp_1: Int?
                if (_cursor.isNull(_cursorIndexOfIsCurrent)) {
                    _tmp_1 = null
                } else {
                    // Mapped the same way as is_anonymous. Because the WHERE clause requires
                    // is_current = 1, a row returned here reads as 1 → true.
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsCurrent)
                }
                val _tmpIs_current: Boolean?
                if (_tmp_1 == null) {
                    _tmpIs_current = null
                } else {
                    _tmpIs_current = _tmp_1 != 0
                }
                _result.is_current = _tmpIs_current
                val _tmpPasstoken: String?
                if (_cursor.isNull(_cursorIndexOfPasstoken)) {
                    _tmpPasstoken = null
                } else {
                    // Strings follow the isNull-then-getString pattern, so a NULL column gives
                    // null instead of relying on what getString does for NULL.
                    _tmpPasstoken = _cursor.getString(_cursorIndexOfPasstoken)
                }
                _result.passtoken = _tmpPasstoken
                val _tmpPhone: String?
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmpPhone = null
                } else {
                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
                }
                _result.phone = _tmpPhone
                val _tmpUsername: String?
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
                }
                _result.username = _tmpUsername
                val _tmpCurrency: String?
                if (_cursor.isNull(_cursorIndexOfCurrency)) {
                    _tmpCurrency = null
                } else {
                    _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency)
                }
                _result.currency = _tmpCurrency
                val _tmpLanguage: String?
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage)
                }
                _result.language = _tmpLanguage
                val _tmpMeasure: String?
                if (_cursor.isNull(_cursorIndexOfMeasure)) {
                    _tmpMeasure = null
                } else {
                    _tmpMeasure = _cursor.getString(_cursorIndexOfMeasure)
                }
                _result.measure = _tmpMeasure
                val _tmpEmail: String?
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail)
                }
                _result.email = _tmpEmail
                val _tmpCountry: String?
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
                }
                _result.country = _tmpCountry
                val _tmpAgentId: Long?
                if (_cursor.isNull(_cursorIndexOfAgentId)) {
                    _tmpAgentId = null
                } else {
                    // Read as a Long with its own null check, just like the _id column.
                    _tmpAgentId = _cursor.getLong(_cursorIndexOfAgentId)
                }
                _result.agentId = _tmpAgentId
                val _tmpUuid: String?
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                }
                _result.uuid = _tmpUuid
                val _tmpToken: String?
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken)
                }
                _result.token = _tmpToken
                val _tmpRefreshToken: String?
                if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
                    _tmpRefreshToken = null
                } else {
                    _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken)
                }
                // This is the last of the 17 columns. Every property of the User built here has
                // now been set from this row.
                _result.refreshToken = _tmpRefreshToken
            } else {
                // An empty cursor gives null. No User object is created in that case.
                _result = null
            }
            _result
        } finally {
            // Runs whether mapping finished or a column lookup threw. The cursor is closed before
            // c() is called on the statement.
            _cursor.close()
            // Called on the statement after the cursor is closed. The four read methods end in
            // this same order.
            _rawStmt.c()
        }
    }

    /**
     * Binds its two String arguments, in order, to the two ? placeholders of the query. It returns
     * the first matching row mapped as in getCurrentUser, or null when no row matches.
     */
    override fun findByUsernameAndPassword(username: String, password: String): User? {
        val _rawStmt: o_2 =
            o_2.a_2.a(2, "SELECT * FROM User WHERE email = ? AND country = ?")
        var _argIndex: Int = 1
        // u receives position 1 with username and position 2 with password. Both parameters are
        // non-null Strings, so there is no null branch here.
        _rawStmt.u(_argIndex, username)
        _argIndex = 2
        _rawStmt.u(_argIndex, password)
        // As in getUser, b() comes after the bindings but before the query helper runs the
        // statement.
        __db.b()
        val _cursor: Cursor = query(__db, _rawStmt, false, null)
        return try {
            // The column lookups and the per-column null checks that follow match getCurrentUser.
            // A schema change must be made the same way in all four read methods.
            val _cursorIndexOfPKId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSurname: Int = getColumnIndexOrThrow(_cursor, "surname")
            val _cursorIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_cursor, "is_anonymous")
            val _cursorIndexOfIsCurrent: Int = getColumnIndexOrThrow(_cursor, "is_current")
            val _cursorIndexOfPasstoken: Int = getColumnIndexOrThrow(_cursor, "passtoken")
            val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
            val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
            val _cursorIndexOfCurrency: Int = getColumnIndexOrThrow(_cursor, "currency")
            val _cursorIndexOfLanguage: Int = getColumnIndexOrThrow(_cursor, "language")
            val _cursorIndexOfMeasure: Int = getColumnIndexOrThrow(_cursor, "measure")
            val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
            val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_cursor, "country")
            val _cursorIndexOfAgentId: Int = getColumnIndexOrThrow(_cursor, "agentId")
            val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
            val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
            val _cursorIndexOfRefreshToken: Int = getColumnIndexOrThrow(_cursor, "refreshToken")
            val _result: User?
            if (_cursor.moveToFirst()) {
                _result = User()
                val _tmpId: Long?
                if (_cursor.isNull(_cursorIndexOfPKId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfPKId)
                }
                _result.id = _tmpId
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                _result.name = _tmpName
                val _tmpSurname: String?
                if (_cursor.isNull(_cursorIndexOfSurname)) {
                    _tmpSurname = null
                } else {
                    _tmpSurname = _cursor.getString(_cursorIndexOfSurname)
                }
                _result.surname = _tmpSurname
                val _tmp: Int?
                if (_cursor.isNull(_cursorIndexOfIsAnonymous)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsAnonymous)
                }
                val _tmpIs_anonymous: Boolean?
                if (_tmp == null) {
                    _tmpIs_anonymous = null
                } else {
                    // 0 → false, any other integer → true, NULL → null, the same mapping used for
                    // is_current.
                    _tmpIs_anonymous = _tmp != 0
                }
                _result.is_anonymous = _tmpIs_anonymous
                val _tmp_1: Int?
                if (_cursor.isNull(_cursorIndexOfIsCurrent)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsCurrent)
                }
                val _tmpIs_current: Boolean?
                if (_tmp_1 == null) {
                    _tmpIs_current = null
                } else {
                    _tmpIs_current = _tmp_1 != 0
                }
                _result.is_current = _tmpIs_current
                val _tmpPasstoken: String?
                if (_cursor.isNull(_cursorIndexOfPasstoken)) {
                    _tmpPasstoken = null
                } else {
                    _tmpPasstoken = _cursor.getString(_cursorIndexOfPasstoken)
                }
                _result.passtoken = _tmpPasstoken
                val _tmpPhone: String?
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmpPhone = null
                } else {
                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
                }
                _result.phone = _tmpPhone
                val _tmpUsername: String?
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
                }
                _result.username = _tmpUsername
                val _tmpCurrency: String?
                if (_cursor.isNull(_cursorIndexOfCurrency)) {
                    _tmpCurrency = null
                } else {
                    _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency)
                }
                _result.currency = _tmpCurrency
                val _tmpLanguage: String?
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage)
                }
                _result.language = _tmpLanguage
                val _tmpMeasure: String?
                if (_cursor.isNull(_cursorIndexOfMeasure)) {
                    _tmpMeasure = null
                } else {
                    _tmpMeasure = _cursor.getString(_cursorIndexOfMeasure)
                }
                _result.measure = _tmpMeasure
                val _tmpEmail: String?
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail)
                }
                _result.email = _tmpEmail
                val _tmpCountry: String?
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
                }
                _result.country = _tmpCountry
                val _tmpAgentId: Long?
                if (_cursor.isNull(_cursorIndexOfAgentId)) {
                    _tmpAgentId = null
                } else {
                    // A NULL agentId stays null. It is not turned into 0.
                    _tmpAgentId = _cursor.getLong(_cursorIndexOfAgentId)
                }
                _result.agentId = _tmpAgentId
                val _tmpUuid: String?
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                }
                _result.uuid = _tmpUuid
                val _tmpToken: String?
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken)
                }
                _result.token = _tmpToken
                val _tmpRefreshToken: String?
                if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
                    _tmpRefreshToken = null
                } else {
                    _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken)
                }
                _result.refreshToken = _tmpRefreshToken
            } else {
                // An empty cursor gives null, so a caller cannot tell "no such pair" apart from
                // any other reason the query found nothing.
                _result = null
            }
            _result
        } finally {
            // The cursor is closed here even when a getColumnIndexOrThrow call above threw.
            _cursor.close()
            _rawStmt.c()
        }
    }

    /**
     * Looks up one row by its _id. For example, getUser(7) puts 7 at position 1 and returns the
     * row whose _id is 7, or null when there is none.
     */
    override fun getUser(userId: Long): User? {
        val _rawStmt: o_2 =
            o_2.a_2.a(1, "SELECT * FROM User WHERE _id = ?")
        var _argIndex: Int = 1
        // R receives position 1 with userId. With one placeholder there is no second position.
        _rawStmt.R(_argIndex, userId)
        __db.b()
        val _cursor: Cursor = query(__db, _rawStmt, false, null)
        return try {
            val _cursorIndexOfPKId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSurname: Int = getColumnIndexOrThrow(_cursor, "surname")
            val _cursorIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_cursor, "is_anonymous")
            val _cursorIndexOfIsCurrent: Int = getColumnIndexOrThrow(_cursor, "is_current")
            val _cursorIndexOfPasstoken: Int = getColumnIndexOrThrow(_cursor, "passtoken")
            val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
            val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
            val _cursorIndexOfCurrency: Int = getColumnIndexOrThrow(_cursor, "currency")
            val _cursorIndexOfLanguage: Int = getColumnIndexOrThrow(_cursor, "language")
            val _cursorIndexOfMeasure: Int = getColumnIndexOrThrow(_cursor, "measure")
            val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
            val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_cursor, "country")
            val _cursorIndexOfAgentId: Int = getColumnIndexOrThrow(_cursor, "agentId")
            val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
            val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
            val _cursorIndexOfRefreshToken: Int = getColumnIndexOrThrow(_cursor, "refreshToken")
            val _result: User?
            if (_cursor.moveToFirst()) {
                _result = User()
                val _tmpId: Long?
                if (_cursor.isNull(_cursorIndexOfPKId)) {
                    _tmpId = null
                } else {
                    // This is the same id that was looked up, so a row found here reads back with
                    // id equal to userId.
                    _tmpId = _cursor.getLong(_cursorIndexOfPKId)
                }
                _result.id = _tmpId
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                _result.name = _tmpName
                val _tmpSurname: String?
                if (_cursor.isNull(_cursorIndexOfSurname)) {
                    _tmpSurname = null
                } else {
                    _tmpSurname = _cursor.getString(_cursorIndexOfSurname)
                }
                _result.surname = _tmpSurname
                val _tmp: Int?
                if (_cursor.isNull(_cursorIndexOfIsAnonymous)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsAnonymous)
                }
                val _tmpIs_anonymous: Boolean?
                if (_tmp == null) {
                    _tmpIs_anonymous = null
                } else {
                    _tmpIs_anonymous = _tmp != 0
                }
                _result.is_anonymous = _tmpIs_anonymous
                val _tmp_1: Int?
                if (_cursor.isNull(_cursorIndexOfIsCurrent)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsCurrent)
                }
                val _tmpIs_current: Boolean?
                if (_tmp_1 == null) {
                    _tmpIs_current = null
                } else {
                    // Unlike in getCurrentUser, this row is not filtered on is_current, so this
                    // can be true, false or null.
                    _tmpIs_current = _tmp_1 != 0
                }
                _result.is_current = _tmpIs_current
                val _tmpPasstoken: String?
                if (_cursor.isNull(_cursorIndexOfPasstoken)) {
                    _tmpPasstoken = null
                } else {
                    _tmpPasstoken = _cursor.getString(_cursorIndexOfPasstoken)
                }
                _result.passtoken = _tmpPasstoken
                val _tmpPhone: String?
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmpPhone = null
                } else {
                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
                }
                _result.phone = _tmpPhone
                val _tmpUsername: String?
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
                }
                _result.username = _tmpUsername
                val _tmpCurrency: String?
                if (_cursor.isNull(_cursorIndexOfCurrency)) {
                    _tmpCurrency = null
                } else {
                    _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency)
                }
                _result.currency = _tmpCurrency
                val _tmpLanguage: String?
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage)
                }
                _result.language = _tmpLanguage
                val _tmpMeasure: String?
                if (_cursor.isNull(_cursorIndexOfMeasure)) {
                    _tmpMeasure = null
                } else {
                    _tmpMeasure = _cursor.getString(_cursorIndexOfMeasure)
                }
                _result.measure = _tmpMeasure
                val _tmpEmail: String?
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail)
                }
                _result.email = _tmpEmail
                val _tmpCountry: String?
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
                }
                _result.country = _tmpCountry
                val _tmpAgentId: Long?
                if (_cursor.isNull(_cursorIndexOfAgentId)) {
                    _tmpAgentId = null
                } else {
                    _tmpAgentId = _cursor.getLong(_cursorIndexOfAgentId)
                }
                _result.agentId = _tmpAgentId
                val _tmpUuid: String?
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                }
                _result.uuid = _tmpUuid
                val _tmpToken: String?
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken)
                }
                _result.token = _tmpToken
                val _tmpRefreshToken: String?
                if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
                    _tmpRefreshToken = null
                } else {
                    _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken)
                }
                _result.refreshToken = _tmpRefreshToken
            } else {
                // A missing _id is reported as null and not as an exception.
                _result = null
            }
            _result
        } finally {
            // Closes the cursor and then calls c() on the statement, the same order as the other
            // reads.
            _cursor.close()
            _rawStmt.c()
        }
    }

    /**
     * Returns the first row whose is_anonymous column equals 1, mapped as in the other reads, or
     * null when there is no such row.
     */
    override fun getActiveUserOrNull(): User? {
        val _rawStmt: o_2 =
            o_2.a_2.a(0, "SELECT * FROM User WHERE is_anonymous = 1")
        __db.b()
        // Same helper arguments as getCurrentUser: no copy of the cursor and no cancellation
        // signal.
        val _cursor: Cursor = query(__db, _rawStmt, false, null)
        return try {
            val _cursorIndexOfPKId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSurname: Int = getColumnIndexOrThrow(_cursor, "surname")
            val _cursorIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_cursor, "is_anonymous")
            val _cursorIndexOfIsCurrent: Int = getColumnIndexOrThrow(_cursor, "is_current")
            val _cursorIndexOfPasstoken: Int = getColumnIndexOrThrow(_cursor, "passtoken")
            val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
            val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
            val _cursorIndexOfCurrency: Int = getColumnIndexOrThrow(_cursor, "currency")
            val _cursorIndexOfLanguage: Int = getColumnIndexOrThrow(_cursor, "language")
            val _cursorIndexOfMeasure: Int = getColumnIndexOrThrow(_cursor, "measure")
            val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
            val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_cursor, "country")
            val _cursorIndexOfAgentId: Int = getColumnIndexOrThrow(_cursor, "agentId")
            val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
            val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
            val _cursorIndexOfRefreshToken: Int = getColumnIndexOrThrow(_cursor, "refreshToken")
            val _result: User?
            if (_cursor.moveToFirst()) {
                _result = User()
                val _tmpId: Long?
                if (_cursor.isNull(_cursorIndexOfPKId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfPKId)
                }
                _result.id = _tmpId
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                _result.name = _tmpName
                val _tmpSurname: String?
                if (_cursor.isNull(_cursorIndexOfSurname)) {
                    _tmpSurname = null
                } else {
                    _tmpSurname = _cursor.getString(_cursorIndexOfSurname)
                }
                _result.surname = _tmpSurname
                val _tmp: Int?
                if (_cursor.isNull(_cursorIndexOfIsAnonymous)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsAnonymous)
                }
                val _tmpIs_anonymous: Boolean?
                if (_tmp == null) {
                    _tmpIs_anonymous = null
                } else {
                    // The WHERE clause guarantees 1 here, so is_anonymous reads as true for every
                    // row this method returns.
                    _tmpIs_anonymous = _tmp != 0
                }
                _result.is_anonymous = _tmpIs_anonymous
                val _tmp_1: Int?
                if (_cursor.isNull(_cursorIndexOfIsCurrent)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsCurrent)
                }
                val _tmpIs_current: Boolean?
                if (_tmp_1 == null) {
                    _tmpIs_current = null
                } else {
                    // This method does not filter on is_current, so is_current here may be true,
                    // false or null depending on the stored value.
                    _tmpIs_current = _tmp_1 != 0
                }
                _result.is_current = _tmpIs_current
                val _tmpPasstoken: String?
                if (_cursor.isNull(_cursorIndexOfPasstoken)) {
                    _tmpPasstoken = null
                } else {
                    _tmpPasstoken = _cursor.getString(_cursorIndexOfPasstoken)
                }
                _result.passtoken = _tmpPasstoken
                val _tmpPhone: String?
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmpPhone = null
                } else {
                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
                }
                _result.phone = _tmpPhone
                val _tmpUsername: String?
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
                }
                _result.username = _tmpUsername
                val _tmpCurrency: String?
                if (_cursor.isNull(_cursorIndexOfCurrency)) {
                    _tmpCurrency = null
                } else {
                    _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency)
                }
                _result.currency = _tmpCurrency
                val _tmpLanguage: String?
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage)
                }
                _result.language = _tmpLanguage
                val _tmpMeasure: String?
                if (_cursor.isNull(_cursorIndexOfMeasure)) {
                    _tmpMeasure = null
                } else {
                    _tmpMeasure = _cursor.getString(_cursorIndexOfMeasure)
                }
                _result.measure = _tmpMeasure
                val _tmpEmail: String?
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail)
                }
                _result.email = _tmpEmail
                val _tmpCountry: String?
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
                }
                _result.country = _tmpCountry
                val _tmpAgentId: Long?
                if (_cursor.isNull(_cursorIndexOfAgentId)) {
                    _tmpAgentId = null
                } else {
                    _tmpAgentId = _cursor.getLong(_cursorIndexOfAgentId)
                }
                _result.agentId = _tmpAgentId
                val _tmpUuid: String?
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                }
                _result.uuid = _tmpUuid
                val _tmpToken: String?
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken)
                }
                _result.token = _tmpToken
                val _tmpRefreshToken: String?
                if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
                    _tmpRefreshToken = null
                } else {
                    _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken)
                }
                _result.refreshToken = _tmpRefreshToken
            } else {
                // No row with is_anonymous = 1 gives null.
                _result = null
            }
            _result
        } finally {
            // Runs on success and when mapping throws, releasing the cursor before the statement.
            _cursor.close()
            _rawStmt.c()
        }
    }

    companion object {
        /** No type converter is handed to Room from outside for this DAO. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
