/*
 * Holds one zone (macrozone) and implements Parcelable by hand so it can be passed between Android
 * components. writeToParcel and ZoneCreator.createFromParcel must read and write the same fields
 * in the same order. Equality and hashing use only idMacrozona.
 */
package it.mivenia.android.geo.zone.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepDbModel
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepDbModel
@KeepGsonModel
class Zone(var _id: Long? = null,
           var idMacrozona: Long = 0,
           var nome: String = "",
           var fkComune: Long = 0,
           var isDisabled: Boolean = false,
           var i18n: String? = null,
           var activeMask: Int = 1,
           var numZona: Int = 0) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which Android looks up by reflection
         * when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Zone> = ZoneCreator()

        const val TABLE_NAME = "Zone"
    }

    override fun describeContents(): Int = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val zone = o as Zone

        // Compares by idMacrozona alone, so _id, nome and the flags are ignored.
        return idMacrozona == zone.idMacrozona
    }

    override fun hashCode(): Int {
        return (idMacrozona xor idMacrozona.ushr(32)).toInt()
    }

    override fun writeToParcel(out: Parcel, index: Int) {
        // A nullable _id is written as a presence flag (0 or 1), followed by the value only when
        // it is present.
        if (_id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(_id!!)
        }
        out.writeLong(idMacrozona)
        // nome is non-null here, which the !! in createFromParcel depends on.
        out.writeString(nome)
        out.writeLong(fkComune)
        // Parcel has no boolean writer here, so the flag is stored as 1 or 0.
        out.writeInt((if (isDisabled) 1 else 0))
        out.writeString(i18n)
        out.writeInt(activeMask)
        out.writeInt(numZona)
    }

    class ZoneCreator : Parcelable.Creator<Zone> {
        override fun createFromParcel(source: Parcel): Zone {
            return Zone(
                _id = if (source.readInt() == 0) null else source.readLong(),
                idMacrozona = source.readLong(),
                nome = source.readString()!!,
                fkComune = source.readLong(),
                isDisabled = source.readInt() != 0,
                i18n = source.readString(),
                activeMask = source.readInt(),
                numZona = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<Zone?> {
            return arrayOfNulls(size)
        }
    }
}
