package messaging4

import android.os.Parcel
import android.os.Parcelable
import b8.ParcelListReader
import fh.ToStringHelper
import kotlinx.parcelize.parcelableCreator

/**
 * total defaults to 15, not to the size of threads, when omitted.
 */
class PaginatedMessagingThread(
    val threads: List<MessagingThread> = emptyList(),
    val total: Int = 15
) : Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PaginatedMessagingThread) {
            return false
        }
        val otherThread = other
        val otherThreads = otherThread.threads
        if (threads != otherThreads) {
            return false
        }
        return total == otherThread.total
    }

    override fun hashCode(): Int {
        return threads.hashCode() * 31 + total
    }

    override fun toString(): String {
        return "PaginatedMessagingThread(threads=" + threads + ", total=" + total + ")"
    }

    /**
     * Writes the list size, then each thread, then total; createFromParcel must read in exactly
     * this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writes the list size and returns an iterator over the threads
        val iterator = ToStringHelper.iterate(threads, out)
        while (iterator.hasNext()) {
            val next = iterator.next() as MessagingThread
            next.writeToParcel(out, flags)
        }
        out.writeInt(total)
    }

    class PaginatedMessagingThreadCreator : Parcelable.Creator<PaginatedMessagingThread> {
        override fun createFromParcel(parcel: Parcel): PaginatedMessagingThread {
            // A size of zero yields an empty list; a negative size makes the ArrayList constructor
            // throw.
            val size = parcel.readInt()
            val list = ArrayList<MessagingThread>(size)
            var i = 0
            while (i != size) {
                // readInto returns the next index, and the loop stops once it reaches size.
                i = ParcelListReader.readInto(parcelableCreator<MessagingThread>(), parcel, list, i, 1)
            }
            val total = parcel.readInt()
            return PaginatedMessagingThread(list, total)
        }

        override fun newArray(size: Int): Array<PaginatedMessagingThread?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaginatedMessagingThread> = PaginatedMessagingThreadCreator()
    }
}
