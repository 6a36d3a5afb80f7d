/*
 * Bundles several unrelated holders behind one class, where the integer kind decides how first and
 * second are typed and which methods apply. The file-lock kind comes from acquire, which takes an
 * exclusive lock on a file in the app's files directory, and it is ended with releaseLock. Other
 * kinds hold two node sets for addNode and removeNode, a counted flow for publish, or a thread-id
 * map for setForCurrentThread and get. Methods cast first and second without checking kind, so
 * each instance must be used only through the methods that match its kind.
 */
package app.network2

import android.content.Context
import android.util.Log

import app.coroutines.Pair

import backend.BackendConfig
import backend.ContextBackend

import callables.IndexedCallable

import selection.DependencySource

import flow.MutableValueFlow
import flow.StateFlowFactory

import http.HttpResponse

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import layout.DepthSortedNodeSet

import observe.ReadOnlyFlow

import sdk.SdkExecutors
import sdk.SdkTask

import supply.Supplier

import threads.ThreadValueMap
import threads.ThreadValueMaps

/**
 * Holder whose meaning depends on [kind]: a result (0), a per-thread value (1), node sets (2),
 * a counted state flow (3), a file lock (9) and others.
 */
@Suppress("UNCHECKED_CAST")
class CrossProcessLock(@JvmField var kind: Int, @JvmField var first: Any?, @JvmField var second: Any?) :
    Supplier<Any?> {

    constructor(b: String) : this(7, b, null)

    constructor(c: com.google.android.gms.measurement.internal.d_2, b: String) : this(6, b, c)

    constructor() : this(null as Any?)

    /**
     * Kind 3 keeps a mutable flow in first and a read-only view of it in second. The counter in
     * the pair starts at Int.MIN_VALUE and is counted up by publish.
     */
    constructor(value: Any?) : this(3, null, null) {
        val flow = StateFlowFactory.create(Pair(Int.MIN_VALUE, value))
        first = flow
        second = ReadOnlyFlow(flow)
    }

    /**
     * Kind 4 keeps a one-shot latch in second and starts the task on the SDK executor as soon as
     * the holder is built.
     */
    constructor(task: SdkTask) : this(4, null, CountDownLatch(1)) {
        SdkExecutors.executor().execute(FutureTask(IndexedCallable(0, this, task)))
    }

    /**
     * Kind 8 holds two atomic counters. Every other kind passed here becomes a per-thread value
     * store, with an empty map in first and a plain object in second that writers lock on.
     */
    constructor(kind: Int) : this(kind, null, null) {
        if (kind != 8) {
            first = AtomicReference(ThreadValueMaps.EMPTY)
            second = Any()
        } else {
            first = AtomicInteger()
            second = AtomicInteger()
        }
    }

    constructor(b: com.google.android.libraries.places.internal.b_2) :
        this(2, DepthSortedNodeSet(), DepthSortedNodeSet())

    /**
     * With toFirst false, the node is added to second only when first lacks it. With toFirst true,
     * it is added to first even if second already holds it.
     */
    fun addNode(node: androidx.compose.ui.node.e_2, toFirst: Boolean) {
        if (toFirst) {
            (first as DepthSortedNodeSet).add(node)
        } else if (!(first as DepthSortedNodeSet).contains(node)) {
            (second as DepthSortedNodeSet).add(node)
        }
    }

    fun hasPendingNodes(): Boolean =
        !((second as DepthSortedNodeSet).nodes.isEmpty() && (first as DepthSortedNodeSet).nodes.isEmpty())

    /**
     * Releases the lock before closing its channel. An IOException from either step is logged and
     * ignored, and if release throws, the close is skipped.
     */
    fun releaseLock() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            Log.e(TAG, "encountered error while releasing, ignoring", e)
        }
    }

    fun removeNode(node: androidx.compose.ui.node.e_2) {
        (first as DepthSortedNodeSet).remove(node)
        (second as DepthSortedNodeSet).remove(node)
    }

    /**
     * Increments the counter on each call, so consecutive publishes of the same flag still produce
     * a new pair; for example, (MIN_VALUE, null) becomes (MIN_VALUE + 1, true).
     */
    fun publish(data: Boolean) {
        val flow = first as MutableValueFlow<Any?>
        flow.value = Pair(((flow.value as Pair<*, *>).first as Number).toInt() + 1, data)
    }

    /**
     * Writers serialize on the lock object in second. An existing slot for this thread id is
     * overwritten in place; otherwise the map returned by withEntry replaces the reference.
     * Readers in get take no lock.
     */
    fun setForCurrentThread(value: Any?) {
        val id = Thread.currentThread().id
        synchronized(second!!) {
            val map = (first as AtomicReference<ThreadValueMap>).get()
            val index = map.indexOf(id)
            if (index >= 0) {
                map.values[index] = value
                return
            }
            (first as AtomicReference<ThreadValueMap>).set(map.withEntry(value, id))
        }
    }

    /**
     * Kind 1 returns the value stored for the calling thread, or null if that thread never stored
     * one. Any other kind reads first and second as dependency sources for a Context and a
     * BackendConfig, and builds a new ContextBackend on each call.
     */
    override fun get(): Any? = when (kind) {
        1 -> {
            val map = (first as AtomicReference<ThreadValueMap>).get()
            val index = map.indexOf(Thread.currentThread().id)
            if (index >= 0) map.values[index] else null
        }

        else -> {
            val context = (first as DependencySource<*>).get() as Context
            val config = (second as DependencySource<*>).get()
            ContextBackend(context, config as BackendConfig)
        }
    }

    /**
     * Kind 0 is a result: a non-null second marks an error, and otherwise first holds the
     * response.
     */
    override fun toString(): String = when (kind) {
        0 -> {
            val error = second as Throwable?
            if (error != null) {
                "Result{isError=true, error=\"$error\"}"
            } else {
                "Result{isError=false, response=${first as HttpResponse<*>?}}"
            }
        }

        else -> super.toString()
    }

    companion object {
        private const val TAG = "CrossProcessLock"
        private const val LOCK_FILE_NAME = "generatefid.lock"

        /**
         * Opens or creates the lock file and blocks in FileChannel.lock until an exclusive lock is
         * granted. An IOException, an Error, or an OverlappingFileLockException (which this JVM
         * throws when it already holds the lock) is logged. In that case, whatever was obtained is
         * released and closed, and the method returns null instead of throwing.
         */
        @JvmStatic
        fun acquire(context: Context): CrossProcessLock? {
            var lockByteBuffer: FileLock? = null
            var channel: FileChannel? = null
            var error: Throwable? = null
            try {
                val file = File(context.filesDir, LOCK_FILE_NAME)
                channel = RandomAccessFile(file, "rw").channel
                lockByteBuffer = channel.lock()
                return CrossProcessLock(9, channel, lockByteBuffer)
            } catch (e: IOException) {
                error = e
            } catch (e: Error) {
                error = e
            } catch (e: OverlappingFileLockException) {
                error = e
            }
            Log.e(TAG, "encountered error while creating and acquiring the lock, ignoring", error)
            try {
                lockByteBuffer?.release()
            } catch (e: IOException) {
                // Ignore error
            }
            try {
                channel?.close()
            } catch (e: IOException) {
                // Ignore error
            }
            return null
        }
    }
}
