/*
 * Models an office as one of two immutable subclasses, Agency and Court, which share the same
 * seventeen office fields, with Court adding courtId and courtName ahead of them. Each subclass
 * compares, hashes and prints all of its fields, and flattens itself into an Android Parcel. Its
 * CREATOR companion rebuilds it by reading the same values back in the same order. Nullable lists,
 * the location and the three nullable counts travel as an int presence flag followed by the value,
 * so writeToParcel and createFromParcel must always change together. The shared id property
 * resolves to agencyId for an Agency and to courtId for a Court.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelIntWriter
import app.parcel.ParcelListReader

/**
 * An office, which is either an [Agency] or a [Court].
 */
sealed class Office(
    open val agencyId: String,
    open val name: String,
    open val url: String,
    open val description: String,
    open val keyUrl: String,
    open val constructorFlag: Int,
    open val address: String?,
    open val agents: List<Agent>?,
    open val logo: String?,
    open val location: Location?,
    open val partnership: String?,
    open val phones: List<Phone>?,
    open val realEstateCount: Int?,
    open val realEstateSoldCount: Int?,
    open val timeContract: Int?,
    open val website: String?,
    open val schedule: List<ScheduleDay>?
): Parcelable {

    /**
     * The office id.
     */
    public val id: String
        get() = when (this) {
            is Agency -> agencyId
            is Court -> courtId
        }



    /**
     * An office of an agency.
     */
    public class Agency(
        public override val agencyId: String,
        public override val name: String,
                public override val url: String,
                public override val description: String,
                public override val keyUrl: String,
                public override val constructorFlag: Int,
        public override val address: String?,
        public override val agents: List<Agent>?,
        public override val logo: String?,
        public override val location: Location?,
        public override val partnership: String?,
        public override val phones: List<Phone>?,
        public override val realEstateCount: Int?,
        public override val realEstateSoldCount: Int?,
        public override val timeContract: Int?,
        public override val website: String?,
        public override val schedule: List<ScheduleDay>?
    ) : Office(agencyId, name, url, description, keyUrl, constructorFlag, address, agents, logo, location,
        partnership, phones, realEstateCount, realEstateSoldCount, timeContract, website, schedule) {
        //region Overrides
        override fun equals(other: Any?): Boolean {
            // Identity shortcut. The type check below means an Agency never equals a Court or any
            // other type, even when every shared field matches.
            if (this === other) return true
            if (other !is Agency) return false

            // Compares every field and stops at the first difference. Nullable fields use ==, so
            // two nulls match, and the lists compare by content through List.equals.
            if (agencyId != other.agencyId) return false
            if (name != other.name) return false
            if (url != other.url) return false
            if (description != other.description) return false
            if (keyUrl != other.keyUrl) return false
            if (constructorFlag != other.constructorFlag) return false
            if (address != other.address) return false
            if (agents != other.agents) return false
            if (logo != other.logo) return false
            if (location != other.location) return false
            if (partnership != other.partnership) return false
            if (phones != other.phones) return false
            if (realEstateCount != other.realEstateCount) return false
            if (realEstateSoldCount != other.realEstateSoldCount) return false
            if (timeContract != other.timeContract) return false
            if (website != other.website) return false
            if (schedule != other.schedule) return false

            // Reached only when all seventeen fields matched.
            return true
        }

        /**
         * Folds the fields in the same order equals checks them, so equal agencies get equal
         * hashes. Null fields contribute 0 and Int overflow simply wraps. Example: hashes 3 for
         * agencyId and 5 for name give 31 * 3 + 5 = 98 before url is folded in.
         */
        override fun hashCode(): Int {
            var result = agencyId.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + keyUrl.hashCode()
            // constructorFlag is already an Int, so its value is added directly instead of through
            // hashCode.
            result = 31 * result + constructorFlag
            result = 31 * result + (address?.hashCode() ?: 0)
            result = 31 * result + (agents?.hashCode() ?: 0)
            result = 31 * result + (logo?.hashCode() ?: 0)
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + (partnership?.hashCode() ?: 0)
            result = 31 * result + (phones?.hashCode() ?: 0)
            result = 31 * result + (realEstateCount?.hashCode() ?: 0)
            result = 31 * result + (realEstateSoldCount?.hashCode() ?: 0)
            result = 31 * result + (timeContract?.hashCode() ?: 0)
            result = 31 * result + (website?.hashCode() ?: 0)
            result = 31 * result + (schedule?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints every field in declaration order; string templates render absent optional values
         * as null.
         */
        override fun toString(): String {
            return "Agency(agencyId=$agencyId, name=$name, url=$url, description=$description, keyUrl=$keyUrl, constructorFlag=$constructorFlag, address=$address, agents=$agents, logo=$logo, location=$location, partnership=$partnership, phones=$phones, realEstateCount=$realEstateCount, realEstateSoldCount=$realEstateSoldCount, timeContract=$timeContract, website=$website, schedule=$schedule)"
        }

        //endregion

        //region Parcelable
        override fun describeContents() = 0

        /**
         * Writes fields in a fixed order that createFromParcel reads back one to one. Adding,
         * removing or reordering a write without the matching read shifts every later value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(agencyId)
            dest.writeString(name)
            dest.writeString(url)
            dest.writeString(description)
            dest.writeString(keyUrl)
            dest.writeInt(constructorFlag)
            // Nullable strings go straight through writeString, which accepts null; readString
            // then returns null for them on the reading side.
            dest.writeString(address)

            // Nullable lists use a presence flag: 0 for null, or 1 followed by the size and then
            // each element. An empty list therefore writes 1, 0 and comes back as an empty list
            // rather than null.
            if (agents == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)

                dest.writeInt(agents.size)
                agents.forEach { it.writeToParcel(dest, flags) }
            }

            dest.writeString(logo)

            // Location gets a presence flag but no size, because it is a single object written
            // inline by its own writeToParcel.
            if (location == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)

                location.writeToParcel(dest, flags)
            }

            // Written between location and phones; the reader expects it at exactly this position.
            dest.writeString(partnership)

            if (phones == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)

                dest.writeInt(phones.size)
                phones.forEach { it.writeToParcel(dest, flags) }
            }


            // An absent count writes only 0. The present case goes through ParcelIntWriter, and
            // createFromParcel expects a nonzero flag followed by the value.
            if (realEstateCount == null) {
                dest.writeInt(0)
            } else {
                ParcelIntWriter.write(dest, 1, realEstateCount)
            }


            if (realEstateSoldCount == null) {
                dest.writeInt(0)
            } else {
                ParcelIntWriter.write(dest, 1, realEstateSoldCount)
            }


            // Same flag-then-value layout as the two counts above.
            if (timeContract == null) {
                dest.writeInt(0)
            } else {
                ParcelIntWriter.write(dest, 1, timeContract)
            }

            dest.writeString(website)

            // Last field in the layout, so the parcel for an Agency ends with the schedule flag
            // and, when present, its size and days.
            if (schedule == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)

                dest.writeInt(schedule.size)
                schedule.forEach { it.writeToParcel(dest, flags) }
            }
        }

        /**
         * Parcelable creator that Android finds by the name CREATOR. It reads only the Agency
         * layout, so it would misalign on a Court parcel, which starts with two extra strings.
         */
        public companion object CREATOR : Parcelable.Creator<Agency> {
            override fun createFromParcel(parcel: Parcel): Agency {
                // The five required strings use !!, so a null read at any of these positions
                // throws NullPointerException instead of building a partial Agency.
                val agencyId = parcel.readString()!!
                val name = parcel.readString()!!
                val url = parcel.readString()!!
                val description = parcel.readString()!!
                val keyUrl = parcel.readString()!!
                val constructorFlag = parcel.readInt()
                // address may be null here, mirroring the nullable write.
                val address = parcel.readString()

                var agents: ArrayList<Agent>? = null
                // Any nonzero flag counts as present, which matches the 1 the writer emits.
                var hasAgents = parcel.readInt() != 0
                if (hasAgents) {
                    val size = parcel.readInt()
                    // Presized to the written count so the list does not have to regrow while it
                    // is filled.
                    agents = ArrayList<Agent>(size)

                    var i = 0
                    // addFromParcel returns the next index, and the loop ends only once that index
                    // equals size. A size of 0 skips the loop and leaves an empty list.
                    while (i != size) {
                        i = ParcelListReader.addFromParcel(Agent.CREATOR, parcel, agents, i, 1)
                    }
                }

                val logo = parcel.readString()

                var location: Location? = null
                // Same flag pattern. Location.CREATOR must consume exactly what
                // Location.writeToParcel wrote, or every read after it goes out of line.
                var hasLocation = parcel.readInt() != 0
                if (hasLocation) {
                    location = Location.CREATOR.createFromParcel(parcel)
                }

                val partnership = parcel.readString()

                var phones: ArrayList<Phone>? = null
                // Same flag, size and loop pattern as agents, using Phone.CREATOR.
                var hasPhones = parcel.readInt() != 0
                if (hasPhones) {
                    val size = parcel.readInt()
                    phones = ArrayList<Phone>(size)

                    var i = 0
                    while (i != size) {
                        i = ParcelListReader.addFromParcel(Phone.CREATOR, parcel, phones, i, 1)
                    }
                }

                var realEstateCount: Int? = null
                // When the flag is 0, no value int follows. The field stays null and the next read
                // is the next field's flag.
                val hasRealEstateCount = parcel.readInt() != 0
                if (hasRealEstateCount) {
                    realEstateCount = parcel.readInt()
                }


                var realEstateSoldCount: Int? = null
                val hasRealEstateSoldCount = parcel.readInt() != 0
                if (hasRealEstateSoldCount) {
                    realEstateSoldCount = parcel.readInt()
                }


                var timeContract: Int? = null
                // Flag and optional value, read just like the two counts above.
                val hasTimeContract = parcel.readInt() != 0
                if (hasTimeContract) {
                    timeContract = parcel.readInt()
                }

                val website = parcel.readString()

                var schedule: ArrayList<ScheduleDay>? = null
                // Schedule is read last, matching its final position in writeToParcel.
                var hasSchedule = parcel.readInt() != 0
                if (hasSchedule) {
                    val size = parcel.readInt()
                    schedule = ArrayList<ScheduleDay>(size)

                    var i = 0
                    while (i != size) {
                        i = ParcelListReader.addFromParcel(ScheduleDay.CREATOR, parcel, schedule, i, 1)
                    }
                }


                // The lists come back as ArrayList instances, exposed through the List-typed
                // properties.
                return Agency(agencyId, name, url, description, keyUrl, constructorFlag, address, agents,
                    logo, location, partnership, phones, realEstateCount, realEstateSoldCount, timeContract,
                    website, schedule)
            }

            /**
             * Slots start out null for the framework to fill.
             */
            override fun newArray(size: Int): Array<Agency?> {
                return arrayOfNulls(size)
            }
        }
        //endregion
    }

    /**
     * An office of a court, which also carries the court id and name.
     */
    public class Court(
                public val courtId: String,
                public val courtName: String,
                public override val agencyId: String,
                public override val name: String,
                public override val url: String,
                public override val description: String,
                public override val keyUrl: String,
                public override val constructorFlag: Int,
        public override val address: String?,
        public override val agents: List<Agent>?,
        public override val logo: String?,
        public override val location: Location?,
        public override val partnership: String?,
        public override val phones: List<Phone>?,
        public override val realEstateCount: Int?,
        public override val realEstateSoldCount: Int?,
        public override val timeContract: Int?,
        public override val website: String?,
        public override val schedule: List<ScheduleDay>?
    ) : Office(agencyId, name, url, description, keyUrl, constructorFlag, address, agents, logo, location,
        partnership, phones, realEstateCount, realEstateSoldCount, timeContract, website, schedule){

        //region Overrides
        override fun equals(other: Any?): Boolean {
            // Only another Court can match. courtId and courtName are compared first, followed by
            // the same seventeen shared fields Agency compares.
            if (this === other) return true
            if (other !is Court) return false

            if (courtId != other.courtId) return false
            if (courtName != other.courtName) return false
            if (agencyId != other.agencyId) return false
            if (name != other.name) return false
            if (url != other.url) return false
            if (description != other.description) return false
            if (keyUrl != other.keyUrl) return false
            if (constructorFlag != other.constructorFlag) return false
            if (address != other.address) return false
            if (agents != other.agents) return false
            if (logo != other.logo) return false
            if (location != other.location) return false
            if (partnership != other.partnership) return false
            if (phones != other.phones) return false
            if (realEstateCount != other.realEstateCount) return false
            if (realEstateSoldCount != other.realEstateSoldCount) return false
            if (timeContract != other.timeContract) return false
            if (website != other.website) return false
            if (schedule != other.schedule) return false

            return true
        }

        override fun hashCode(): Int {
            // Starts from courtId, then courtName, then folds the shared fields in the Agency
            // order. This must stay aligned with the fields equals compares.
            var result = courtId.hashCode()
            result = 31 * result + courtName.hashCode()
            result = 31 * result + agencyId.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + keyUrl.hashCode()
            result = 31 * result + constructorFlag
            result = 31 * result + (address?.hashCode() ?: 0)
            result = 31 * result + (agents?.hashCode() ?: 0)
            result = 31 * result + (logo?.hashCode() ?: 0)
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + (partnership?.hashCode() ?: 0)
            result = 31 * result + (phones?.hashCode() ?: 0)
            result = 31 * result + (realEstateCount?.hashCode() ?: 0)
            result = 31 * result + (realEstateSoldCount?.hashCode() ?: 0)
            result = 31 * result + (timeContract?.hashCode() ?: 0)
            result = 31 * result + (website?.hashCode() ?: 0)
            result = 31 * result + (schedule?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Prints the two court fields first, followed by the shared fields in declaration
            // order.
            return "Court(courtId=$courtId, courtName=$courtName, agencyId=$agencyId, name=$name, url=$url, description=$description, keyUrl=$keyUrl, constructorFlag=$constructorFlag, address=$address, agents=$agents, logo=$logo, location=$location, partnership=$partnership, phones=$phones, realEstateCount=$realEstateCount, realEstateSoldCount=$realEstateSoldCount, timeContract=$timeContract, website=$website, schedule=$schedule)"
        }

        //endregion



        //region Parcelable
        override fun describeContents() = 0

        /**
         * Same layout as Agency.writeToParcel, with courtId and courtName written first. Any
         * change to the shared part must also be made in the Agency writer and both creators.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(courtId)
            dest.writeString(courtName)
            dest.writeString(agencyId)
            dest.writeString(name)
            dest.writeString(url)
            dest.writeString(description)
            dest.writeString(keyUrl)
            dest.writeInt(constructorFlag)
            dest.writeString(address)

            // Agents use the null-or-1, size, elements encoding read back by the loop in
            // createFromParcel.
            if (agents == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)

                dest.writeInt(agents.size)
                agents.forEach { it.writeToParcel(dest, flags) }
            }

            dest.writeString(logo)

            // Location flag followed by the inline object, as in Agency.
            if (location == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)

                location.writeToParcel(dest, flags)
            }

            dest.writeString(partnership)

            if (phones == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)

                dest.writeInt(phones.size)
                phones.forEach { it.writeToParcel(dest, flags) }
            }

            // The three counts write 0 when absent, or go through ParcelIntWriter when present.
            // The reader expects a flag followed by the value.
            if (realEstateCount == null) {
                dest.writeInt(0)
            } else {
                ParcelIntWriter.write(dest, 1, realEstateCount)
            }

            if (realEstateSoldCount == null) {
                dest.writeInt(0)
            } else {
                ParcelIntWriter.write(dest, 1, realEstateSoldCount)
            }

            if (timeContract == null) {
                dest.writeInt(0)
            } else {
                ParcelIntWriter.write(dest, 1, timeContract)
            }

            dest.writeString(website)

            // Schedule closes the Court layout, just as it does for Agency.
            if (schedule == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)

                dest.writeInt(schedule.size)
                schedule.forEach { it.writeToParcel(dest, flags) }
            }
        }

        /**
         * Mirrors Agency.CREATOR with two extra leading reads. Using it on an Agency parcel would
         * shift every field by two strings.
         */
        public companion object CREATOR : Parcelable.Creator<Court> {
            override fun createFromParcel(parcel: Parcel): Court {
                // The first seven strings are required; a null read at any of them throws
                // NullPointerException.
                val courtId = parcel.readString()!!
                val courtName = parcel.readString()!!
                val agencyId = parcel.readString()!!
                val name = parcel.readString()!!
                val url = parcel.readString()!!
                val description = parcel.readString()!!
                val keyUrl = parcel.readString()!!
                val constructorFlag = parcel.readInt()
                val address = parcel.readString()

                var agents: ArrayList<Agent>? = null
                var hasAgents = parcel.readInt() != 0
                if (hasAgents) {
                    val size = parcel.readInt()
                    agents = ArrayList<Agent>(size)

                    var i = 0
                    // Loop ends only when addFromParcel's returned index equals size; a size of 0
                    // leaves the list empty.
                    while (i != size) {
                        i = ParcelListReader.addFromParcel(Agent.CREATOR, parcel, agents, i, 1)
                    }
                }

                val logo = parcel.readString()

                var location: Location? = null
                var hasLocation = parcel.readInt() != 0
                if (hasLocation) {
                    location = Location.CREATOR.createFromParcel(parcel)
                }

                val partnership = parcel.readString()

                var phones: ArrayList<Phone>? = null
                var hasPhones = parcel.readInt() != 0
                if (hasPhones) {
                    val size = parcel.readInt()
                    phones = ArrayList<Phone>(size)

                    var i = 0
                    while (i != size) {
                        i = ParcelListReader.addFromParcel(Phone.CREATOR, parcel, phones, i, 1)
                    }
                }

                var realEstateCount: Int? = null
                // A flag of 0 leaves the count null and means no value int follows.
                val hasRealEstateCount = parcel.readInt() != 0
                if (hasRealEstateCount) {
                    realEstateCount = parcel.readInt()
                }


                var realEstateSoldCount: Int? = null
                val hasRealEstateSoldCount = parcel.readInt() != 0
                if (hasRealEstateSoldCount) {
                    realEstateSoldCount = parcel.readInt()
                }


                var timeContract: Int? = null
                val hasTimeContract = parcel.readInt() != 0
                if (hasTimeContract) {
                    timeContract = parcel.readInt()
                }

                val website = parcel.readString()

                var schedule: ArrayList<ScheduleDay>? = null
                var hasSchedule = parcel.readInt() != 0
                if (hasSchedule) {
                    // Presized to the written count before the schedule days are read.
                    val size = parcel.readInt()
                    schedule = ArrayList<ScheduleDay>(size)

                    var i = 0
                    while (i != size) {
                        i = ParcelListReader.addFromParcel(ScheduleDay.CREATOR, parcel, schedule, i, 1)
                    }
                }


                // Arguments follow the constructor order, which matches the order the values were
                // read.
                return Court(courtId, courtName, agencyId, name, url, description, keyUrl, constructorFlag, address, agents,
                    logo, location, partnership, phones, realEstateCount, realEstateSoldCount, timeContract,
                    website, schedule)
            }

            /**
             * Returns an all-null array of the requested size.
             */
            override fun newArray(size: Int): Array<Court?> {
                return arrayOfNulls(size)
            }
        }
        //endregion
    }
}
