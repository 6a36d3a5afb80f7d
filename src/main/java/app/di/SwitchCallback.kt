/*
 * Routes calls from many unrelated callback interfaces into one object whose target and kind are
 * fixed at construction. Each method casts target to the type it needs, and where one method
 * serves several uses, a when on kind picks the branch, with every unlisted kind taking the else
 * branch. No other state is kept, so a target whose runtime type does not match the branch reached
 * throws ClassCastException at call time.
 */
package app.di

import adcollection.UpdateAdStatusTask
import adstatus.AdStatusUpdate
import android.app.Activity
import android.database.Cursor
import android.graphics.ColorSpace
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.braze.models.cards.ICardListener
import com.braze.ui.feed.view.BaseFeedCardView
import io.sentry.SentryLevel
import io.sentry.y1_2
import io.sentry.z1_2
import it.mivenia.android.LaunchActivity
import it.mivenia.android.ad.collection.presentation.CollectionFragment
import it.mivenia.android.filters.presentation.widget.FilterSegmentedToggleGroup
import it.mivenia.android.homepage.presentation.HomepageFragment
import it.mivenia.android.homepage.presentation.HomepageSectionView
import it.mivenia.android.search.domain.model.RowSearch
import it.mivenia.android.search.map.presentation.widget.TouchableWrapper
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import lu.lorbevan.android.R
import picker.FilePickerFragment
import resulthost.ResultHostFragment
import searchmap.SearchMapFragment
import sendform.SendFormFragment

/**
 * One callback object for many interfaces; [kind] picks the behaviour where an
 * interface method is shared by several uses, and [target] is the captured object.
 */
internal class SwitchCallback(@JvmField val target: Any, @JvmField val kind: Int) : h1.j_2, ICardListener, f9.m_2.a_2, pa.a_2.a_3, oa.n_2.a_2, df.a_2.a_3, ic.c_2, ic.i_2, ea.g_2, io.sentry.util.c_2.a_2, io.sentry.u0_2.b_2, z1_2, n3.h_2, g.b_2, m40.e_2, Toolbar.OnMenuItemClickListener, FilterSegmentedToggleGroup.OnTabClickListener, TouchableWrapper.TouchListener, HomepageSectionView.OnListItemClickListener, zb.b_2.f_2 {
    /**
     * Kind 0 applies the RGB color space's OETF to x; every other kind reads its curve parameters
     * from the target.
     */
    override fun k(x: Double): Double {
        when (kind) {
            0 -> return (target as ColorSpace.Rgb).oetf.applyAsDouble(x)
            1 -> {
                val transferParams = target as h1.t_2
                val curve = transferParams.k
                // Clamps the curve output into [e, f]: with e = 0 and f = 1, an output of 1.2
                // becomes 1.0; coerceIn throws IllegalArgumentException if e is greater than f.
                return curve.k(x).coerceIn(transferParams.e, transferParams.f)
            }
            else -> {
                val transferParams = target as h1.u_2
                // Piecewise curve split at e: with a = 2, b = 1, c = 0, f = 0, e = 0.5, x = 0.6
                // gives 0.36, while with d = 0.5 and g = 0, x = 0.2 gives 0.1.
                return if (x >= transferParams.e)
                    transferParams.b.times(x).plus(transferParams.c)
                        .pow(transferParams.a) + transferParams.f else x * transferParams.d + transferParams.g
            }
        }
    }

    /**
     * Kind 16 stores a start time only while the stored value is still 0 and the event carries a
     * start, so the first such event wins; other kinds copy event.b into the Ref for the caller to
     * read afterwards.
     */
    override fun f(event: y1_2) {
        when (kind) {
            16 -> {
                val integration = target as io.sentry.android.core.i0_2
                val sessionStart = event.l
                if (integration.a.get() == 0L && sessionStart != null) {
                    val started = sessionStart.a
                    if (started != null) {
                        integration.a.set((started.clone() as Date).time)
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val transactionRef = target as Ref.ObjectRef<Any?>
                transactionRef.element = event.b
            }
        }
    }

    /**
     * Kind 8 returns true only when the task succeeded; other kinds forward the outcome to the
     * completion source and return null.
     */
    override fun then(task: ic.j_2<*>): Any? {
        when (kind) {
            8 -> {
                var reportedSuccessfully = false

                if (task.o()) {
                    val result = task.k() as le.f0_2

                    val logger = ie.f_2.a
                    logger.b("Crashlytics report successfully enqueued to DataTransport: " + result.c())

                    val reportFile = result.b()
                    // A failed delete is only logged, and the method still returns true because
                    // the enqueue succeeded.
                    if (reportFile.delete()) {
                        logger.b("Deleted report file: ${reportFile.path}")
                    } else {
                        logger.d("Crashlytics could not delete report file: ${reportFile.path}", null)
                    }
                    reportedSuccessfully = true

                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.j())
                }
                return reportedSuccessfully
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val completionSource = target as ic.k_2<Any?>

                if (task.o()) {
                    completionSource.d(task.k())
                } else if (task.j() != null) {
                    completionSource.c(task.j())
                }
                return null
            }
        }
    }

    /**
     * The incoming value is never read; kind 11 runs both b() calls eagerly, here, before ic.m_2.g
     * is called.
     */
    override fun then(value: Any?): ic.j_2<*> {
        when (kind) {
            11 -> {
                val owner = target as lf.d_2

                val firstConfig = owner.c.b()
                val secondConfig = owner.d.b()
                return ic.m_2.g(firstConfig, secondConfig).i(owner.b, ma.b_2(owner, firstConfig, secondConfig))
            }
            else -> {
                return ic.m_2.e(target as com.google.firebase.remoteconfig.internal.c_2.a_2)
            }
        }
    }

    override fun a() {
        BaseFeedCardView.b(target as BaseFeedCardView)
    }

    /**
     * Shared by every kind: a warning is logged only when hint.e() is false, and nothing happens
     * when it is true.
     */
    override fun accept(value: Any?) {
        val client = target as io.sentry.r_2
        val hint = value as io.sentry.hints.h_2
        if (!hint.e()) {
            client.e.c(SentryLevel.WARNING, "Timed out waiting for envelope submission.")
        }
    }

    /**
     * Kind 6 groups cursor rows into the target map and returns null; other kinds return the UTF-8
     * bytes of the encoded event.
     */
    override fun apply(value: Any?): Any? {
        return when (kind) {
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val groupsByKey = target as MutableMap<Long, MutableSet<oa.n_2.b_2>>
                val cursor = value as Cursor
                // Reads from the cursor's current position to its end without closing it: rows
                // (1,a,x), (1,b,y), (2,a,x) give {1: {(a,x), (b,y)}, 2: {(a,x)}}.
                while (cursor.moveToNext()) {
                    val key = cursor.getLong(0)
                    var group = groupsByKey[key]
                    if (group == null) {
                        group = HashSet()
                        groupsByKey[key] = group
                    }
                    group.add(oa.n_2.b_2(cursor.getString(1), cursor.getString(2)))
                }
                null
            }
            else -> {
                val event = value as qf.v_2
                val encoded = qf.w_2.b.a(event)
                Log.d("EventGDTLogger", "Session Event: $encoded")
                encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }

    override fun b(): Any? {
        return (target as oa.c_2).c()
    }

    /**
     * first must be an Int or null, or the cast throws before the target function runs.
     */
    override fun j(first: Any?, second: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (target as (Int?, Any?) -> Int?)(first as Int?, second)
    }

    override fun d(value: Any?) {
        when (kind) {
            20 -> {
                val collectionFragment = target as CollectionFragment
                val tokenUsedWrapper = value as AdStatusUpdate?

                if (tokenUsedWrapper != null) {
                    val viewModel = collectionFragment.viewModel
                    viewModel.execute(UpdateAdStatusTask(tokenUsedWrapper.adStatus, viewModel, tokenUsedWrapper.note))
                }
            }
            27 -> {
                val resultHostFragment = target as ResultHostFragment
                val result = value as g.a_2
                // Only RESULT_OK notifies the handler, and any other result code is dropped.
                if (result.a == Activity.RESULT_OK) {
                    resultHostFragment.resultHandler.onResultOk()
                }
            }
            else -> {
                val voiceMessagePickerFragment = target as FilePickerFragment
                val result = value as g.a_2

                if (result.a == Activity.RESULT_OK) {
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached.
                    val context = voiceMessagePickerFragment.requireContext()
                    val intent = result.b
                    // ClipData, filled when several files are selected, takes priority over the
                    // single data Uri; with neither, the list is empty and the view model is not
                    // called.
                    val uris = if (intent?.clipData != null) {
                        intent.clipData!!.let { data ->
                            val count = data.itemCount
                            (0 until count)
                                .map { i -> data.getItemAt(i).uri } // Map each uri item to new collection
                        }
                    } else if (intent?.data != null) {
                        listOf(intent.data!!)
                    } else emptyList()

                    if (uris.isNotEmpty())
                        voiceMessagePickerFragment.viewModel.onFilesPicked(context.contentResolver, uris)
                }
            }
        }
    }

    /**
     * Nothing happens when the flag is false; when true, the write runs only if pod.b and pod.c
     * are both non-null, and any Exception is caught and dropped.
     */
    override fun e(it: Boolean) {
        val str = target as String
        if (it) {
            try {
                val pod = l9.a_2(str)
                if (pod.b != null && pod.c != null) {
                    k0.a1_2.w(pod.a, pod.toString())
                }
            } catch (ignore: Exception) {
            }
        }
    }

    override fun g(): Any? {
        return (target as io.sentry.v0_2).c1()
    }

    /**
     * fields must be a RowSearch or the cast throws first; the view model hears of the click
     * before the listener, and a null listener is skipped.
     */
    override fun onItemClick(index: Int, fields: Any?) {
        val homepageFragment = target as HomepageFragment

        homepageFragment.viewModel.onSearchClicked(index, fields as RowSearch)
        homepageFragment.listener?.onSearchSelected(fields.search)
    }

    /**
     * The touched flag is ignored, so every touch event marks the map ready and then notifies the
     * zone listener if one is set.
     */
    override fun onTouch(touched: Boolean) {
        val touchableMapFragment = target as SearchMapFragment
        touchableMapFragment.isMapReady = true
        touchableMapFragment.zoneChangeListener?.onMapTouched()
    }

    override fun i(): Boolean {
        return (target as LaunchActivity).launchPending
    }

    /**
     * Log.isLoggable level 3 is Log.DEBUG, so the message appears only when debug logging is
     * enabled for that tag.
     */
    override fun l(provider: df.b_2) {
        val listener = target as ie.d_2
        (provider.get() as of.a_2).a(listener)
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
        }
    }

    /**
     * Returns true, marking the click handled, only for action_send after submit() runs; any other
     * item returns false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val sendFormFragment = target as SendFormFragment
        return if (item.itemId == R.id.action_send) {
            sendFormFragment.submit()
            true
        } else {
            false
        }
    }
}
