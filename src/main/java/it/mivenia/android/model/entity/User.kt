package it.mivenia.android.model.entity

import android.os.Parcel
import android.os.Parcelable
import app.navigation.ApiService
import app.config2.AppConfigHolder
import it.mivenia.android.annotations.minification.KeepDbModel
import it.mivenia.android.profile.login.domain.model.SessionCookie

@KeepDbModel
class User : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = ParcelCreator()
    }

    /**
     * An empty sessionId means no session, and sessionCookieHeader then returns an empty string.
     */
    var sessionId: String = "";

    /**
     * Guards userIdsForServices for userId, setUserId and clearMessagingServiceId.
     */
    private val userIdsLock : Any = Any();
    /**
     * A LinkedHashMap keeps services in first-insertion order; setting an existing service again
     * keeps its position.
     */
    private val userIdsForServices: MutableMap<ApiService, String> = LinkedHashMap<ApiService, String>()

    /**
     * Stored cookies, or when there are none, a cookie parsed from the session id.
     */
    var sessionCookies: List<SessionCookie>? = null
        get() {
            // The fallback list is built on every read and never stored, so the field stays null
            // or empty.
            if (null == field || field!!.isEmpty()) {
                val list = mutableListOf<SessionCookie>()
                val sessionLine = sessionCookieHeader
                if (sessionLine.isNotEmpty()) {
                    val array = sessionLine.split("=")
                    // Only an exact name=value pair is used: "PHPSESSID=abc" gives one cookie,
                    // while a value containing another "=" splits into three parts and yields an
                    // empty list.
                    if (array.size == 2) {
                        list.add(SessionCookie(array[0], array[1]))
                    }
                }
                return list
            }
            return field
        }

    var avatarUrl: String? = null
    var isComplete: Boolean = false

    var id: Long?
    var name: String?
    var surname: String?
    @JvmField
    var is_anonymous: Boolean?
    @JvmField
    var is_current: Boolean?
    var passtoken: String?
    var phone: String?
    @JvmField
    var username: String?
    var currency: String?
    var language: String?
    var measure: String?
    var email: String?
    var country: String?
    var agentId: Long?
    var uuid: String?
    var token: String?
    var refreshToken: String?

    var pushCount: Int?

    constructor() {
        // Every field starts null, so pushCountOrZero reads 0 and hasAgentId reads false.
        id = null
        name = null
        surname = null
        is_anonymous = null
        is_current = null
        passtoken = null
        phone = null
        username = null
        currency = null
        language = null
        measure = null
        email = null
        country = null
        agentId = null
        uuid = null
        token = null
        refreshToken = null
        pushCount = null
    }

    constructor(id: Long?, name: String?, surname: String?, is_anonymous: Boolean?, is_current: Boolean?, passtoken: String?, phone: String?, username: String?, currency: String?, language: String?, measure: String?, email: String?, country: String?, agentId: Long?, uuid: String?, token: String?, refreshToken: String?, pushCount: Int?) {
        this.id = id
        this.name = name
        this.surname = surname
        this.is_anonymous = is_anonymous
        this.is_current = is_current
        this.passtoken = passtoken
        this.phone = phone
        this.username = username
        this.currency = currency
        this.language = language
        this.measure = measure
        this.email = email
        this.country = country
        this.agentId = agentId
        this.uuid = uuid
        this.token = token
        this.refreshToken = refreshToken
        this.pushCount = pushCount
    }


    /**
     * Null until setUserId has been called for MESSAGING_SERVICE_ID, or after
     * clearMessagingServiceId.
     */
    val userId: String?
        get() = synchronized(userIdsLock) { userIdsForServices[ApiService.MESSAGING_SERVICE_ID] }

    val userIds: Set<Map.Entry<ApiService, String>>
        get() = synchronized(userIdsLock) { LinkedHashMap<ApiService, String>(userIdsForServices).entries }

    /**
     * The trim drops the separating space when either part is missing, so name "X" with no surname
     * gives "X".
     */
    val fullName: String
        get() = ((name ?: "") + " " + (surname
                ?: "")).trim()

    /**
     * @return Retrieve the user phoneNumber. An empty string if the user is an `anonymous` user.
     */
    val phoneOrEmpty: String
        get() = if (phone == null || is_anonymous == true) "" else phone!!

    /**
     * @return The push count, or zero when it is not set.
     */
    val pushCountOrZero: Int
        get() = pushCount ?: 0

    /**
     * @return Formatted session cookie for php requests.
     */
    val sessionCookieHeader: String
        get() {
            if (sessionId.isEmpty()) {
                return ""
            }
            // The prefix check is case-sensitive: "abc" becomes "PHPSESSID=abc" and
            // "PHPSESSID=abc" is kept as is.
            return if (sessionId.startsWith("PHPSESSID", false)) {
                sessionId
            } else {
                "PHPSESSID=$sessionId"
            }
        }

    val hasAgentId: Boolean
        get() = agentId != null

    /**
     * Determine if in this context the `anonymous` session is allowed by the system.
     *
     * @return True if the user is anonymous or the configuration flag is not set, false otherwise.
     */
    fun isAnonymousAllowed(): Boolean {
        // Anonymous users are allowed before the configuration is consulted; a null is_anonymous
        // falls through to the isForceUpdateAllowed flag.
        if (is_anonymous == true)
            return true;
        if (AppConfigHolder.config.isForceUpdateAllowed)
            return false;
        return true;
    }

    /**
     * Check if the user actual in session is anonymous or not.
     *
     * @return True if the user in current session is not anonymous.
     */
    fun isAuthenticated(): Boolean {
        // Null in either field counts as not authenticated; is_anonymous has to be explicitly
        // false.
        return is_current == true && is_anonymous == false
    }

    /**
     * Clears the userId associated with the messaging service.
     */
    fun clearMessagingServiceId() {
        // Only the messaging-service entry is removed; ids for other services stay.
        val serviceId = ApiService.MESSAGING_SERVICE_ID;
        synchronized(userIdsLock) {
            userIdsForServices.remove(serviceId)
        }
    }

    /**
     * Associate an userId retrieved nad assigned to the user by the backend for the given
     * ApiServiceId
     *
     * @param apiServiceId The ApiServiceID for which userId is assigned.
     * @param userId       assigned userId
     */
    fun setUserId(apiServiceId: ApiService, userId: String) {
        synchronized(userIdsLock) {
            userIdsForServices[apiServiceId] = userId
        }
    }

    /**
     * Check for logical equality.
     *
     * @param o Object to check equality with.
     * @return `true` if obj parameter is a `User`
     *  instance and his email and country are the same of this, ignoring case.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Comparing exact classes means a subclass instance is never equal to a User.
        if (o == null || User::class.java != o.javaClass) return false
        val user = o as User
        if (if (email != null) !email.equals(
                user.email,
                true
            ) else user.email != null
        ) return false
        return if (country != null) country.equals(
            user.country,
            true
        ) else user.country == null
    }

    /**
     * Generate hashcode.
     *
     * @return Generated int.
     */
    override fun hashCode(): Int {
        var result = email?.hashCode() ?: 0
        result = 31 * result + (country?.hashCode() ?: 0)
        return result
    }

    /* Parcelable implementation */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * sessionId, sessionCookies, avatarUrl, isComplete and the per-service ids are not written, so
     * a User read back from a parcel has them at their defaults.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable number is written as a 0 or 1 presence flag, followed by the value only
        // when the flag is 1.
        if (id == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(id!!);
        }
        out.writeString(name);
        out.writeString(surname);

        if (is_anonymous == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // Booleans travel as ints, 1 for true and 0 for false, after their presence flag.
            out.writeInt(if (is_anonymous!!) 1 else 0);
        }
        if (is_current == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(if (is_current!!) 1 else 0);
        }
        out.writeString(passtoken);
        out.writeString(phone);
        out.writeString(username);
        out.writeString(currency);
        out.writeString(language);
        out.writeString(measure);
        out.writeString(email);
        out.writeString(country);
        if (agentId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(agentId!!);
        }
        out.writeString(uuid);
        out.writeString(token);
        out.writeString(refreshToken);
        if (pushCount == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(pushCount!!);
        }
    }

    class ParcelCreator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User? {
            // Reads must follow writeToParcel's order exactly and match this constructor's
            // argument order; each nullable number first reads its presence flag.
            return User(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            );
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }


}
