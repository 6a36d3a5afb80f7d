/*
 * Pairs a `host` object with a `state` object, and the constructor that was used decides what each
 * field holds and which methods can run. The no-argument constructor makes `host` a private
 * monitor and `state` an insertion-ordered map from WorkId to StartToken, which the synchronized
 * token methods read and change. The ILogger constructor puts a reflected LayoutNode field into
 * `state` for `fetchPosition`. The EditText constructor stores an EmojiEditHelper that the emoji
 * methods use. Calling a method on an instance built for another purpose fails with
 * ClassCastException.
 */
package app.core3

import android.app.AlertDialog
import android.content.Context
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.core.util.Preconditions
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.h_2
import androidx.emoji2.text.EmojiCompat
import com.google.android.gms.internal.measurement.k0_2
import com.google.android.gms.internal.measurement.q_2
import dialogs.DialogController
import emoji.EmojiEditHelper
import emoji.EmojiInputConnectionWrapper
import emoji.EmojiKeyListenerWrapper
import emoji.EmojiWatcher
import geometry.Bounds
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.internal.debugmeta.IDebugMetaLoader
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Field
import java.util.Properties
import registry.ValueRegistry
import res.styleables.Styleables
import workmodel.WorkId
import workruntime.StartToken

class ComponentDelegate : k0_2, IDebugMetaLoader {
    /**
     * Depending on the constructor this is the dialog, the logger, the EditText, a Context, a
     * registry, or a bare lock object; it is never reassigned.
     */
    val host: Any
    /**
     * Starts as null in the ILogger constructor, so if the field lookup fails `fetchPosition` sees
     * null and returns null without logging.
     */
    var state: Any?

    constructor(owner: DialogController, dialog: AlertDialog) {
        state = owner
        host = dialog
    }

    constructor(logger: ILogger) {
        state = null
        host = logger
        try {
            val field = LayoutNode::class.java.getDeclaredField("layoutDelegate")
            state = field
            field.isAccessible = true
        } catch (unused: Exception) {
            logger.log(SentryLevel.WARNING, "Could not find LayoutNode.layoutDelegate field")
        }
    }

    constructor(editText: EditText) {
        host = editText
        state = EmojiEditHelper(editText)
    }

    /**
     * Records the thread that ran the constructor as the state.
     */
    constructor(host: Any) {
        this.host = host
        this.state = Thread.currentThread()
    }

    constructor(host: Any, state: Any?) {
        this.host = host
        this.state = state
    }

    /**
     * A fresh Object serves only as the monitor that guards the token map.
     */
    constructor() {
        host = Any()
        state = LinkedHashMap<WorkId, StartToken>()
    }

    /**
     * Returns null when no token is registered for the id.
     */
    fun removeWork(id: WorkId): StartToken? {
        synchronized(host) {
            return (state as MutableMap<Any, Any>).remove(id) as StartToken?
        }
    }

    override fun loadDebugMeta(): Properties? {
        val logger = state as ILogger
        val assetManager = (host as Context).assets
        try {
            assetManager.open("sentry-debug-meta.properties").buffered().use { inputStream ->
                val properties = Properties()
                properties.load(inputStream)
                return properties
            }
        } catch (e: FileNotFoundException) {
            logger.log(SentryLevel.INFO, e, "%s file was not found.", "sentry-debug-meta.properties")
        } catch (e: IOException) {
            logger.log(SentryLevel.ERROR, "Error getting Proguard UUIDs.", e)
        } catch (e: RuntimeException) {
            logger.log(SentryLevel.ERROR, e, "%s file is malformed.", "sentry-debug-meta.properties")
        }
        return null
    }

    /**
     * The lookup and the insert run under one lock, so two threads asking for the same id both get
     * the same token and never create two.
     */
    fun getOrCreate(id: WorkId): StartToken {
        synchronized(host) {
            val tokens = (state as MutableMap<WorkId, StartToken>)
            var token = tokens[id]
            if (token == null) {
                token = StartToken(id)
                tokens[id] = token
            }
            return token
        }
    }

    /**
     * Checks membership under the same lock as the other map methods.
     */
    fun containsKey2(key: WorkId): Boolean {
        synchronized(host) {
            return (state as Map<WorkId, Any>).containsKey(key)
        }
    }

    /**
     * Matches are collected before any removal, because removing inside the entries loop would
     * throw ConcurrentModificationException. For keys (A,0), (A,1), (B,0) and "A", it returns the
     * two A tokens in insertion order and leaves only (B,0).
     */
    fun removeWorkSpec(workSpecId: String): List<StartToken> {
        synchronized(host) {
            val tokens = (state as MutableMap<WorkId, StartToken>)
            var removed = LinkedHashMap<WorkId, StartToken>()
            tokens.entries.forEach {
                if (it.key.workSpecId == workSpecId) {
                    removed[it.key] = it.value
                }
            }
            removed.keys.forEach { id ->
                tokens.remove(id)
            }
            return removed.values.toList()
        }
    }


    /**
     * Returns null without logging when the field was not found in the constructor. Any exception
     * from reading or converting the field value is logged as a warning and also gives null.
     */
    fun fetchPosition(node: LayoutNode): Bounds? {
        val field = state as Field?
        if (field != null) {
            try {
                val coordinates = (field.get(node) as h_2).a()
                return app.core2.k0_2.j(coordinates)
            } catch (e: Exception) {
                return null.also {
                    (host as ILogger).log(
                        SentryLevel.WARNING,
                        "Could not fetch position for LayoutNode",
                        e
                    )
                }
            }
        } else return null
    }

    /**
     * Registers the value under the String kept in `state` and returns the same registry from
     * `host`, so calls can be chained.
     */
    override fun c(value: q_2): ValueRegistry {
        val registry = host as ValueRegistry
        registry.register(state as String, value)
        return registry
    }


    /**
     * Does nothing when the watcher already has the requested value. A pending init callback is
     * detached before the flag changes. Only enabling re-runs processing on the text, using the
     * current EmojiCompat load state.
     */
    fun setEmojiCompatEnabled(enabled: Boolean) {
        val watcher = (state as EmojiEditHelper).impl.textWatcher
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                // Detach the pending init callback from EmojiCompat under its write lock.
                val emojiCompat = EmojiCompat.get()
                val callback = watcher.initCallback
                Preconditions.checkNotNull(callback, "initCallback cannot be null")
                val lock = emojiCompat.a
                lock.writeLock().lock()
                try {
                    emojiCompat.b.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.enabled = enabled
            if (enabled) {
                val loadState = EmojiCompat.get().loadState
                EmojiWatcher.processOnEnabled(watcher.editText, loadState)
            }
        }
    }

    /**
     * Defaults to enabled when the attribute is absent.
     */
    fun readAttributes(set: AttributeSet?, defStyleAttr: Int) {
        val context = (host as EditText).context
        val attrs: IntArray = Styleables.ATTRS_EMPTY_I
        val obtainStyledAttributes = context.obtainStyledAttributes(set, attrs, defStyleAttr, 0)
        var enabled = true
        try {
            // Index 14 holds the emoji compat flag.
            if (obtainStyledAttributes.hasValue(14)) {
                enabled = obtainStyledAttributes.getBoolean(14, true)
            }
        } finally {
            // Recycling in `finally` returns the TypedArray even if reading it throws. The enable
            // call runs only after the array is released.
            obtainStyledAttributes.recycle()
        }
        setEmojiCompatEnabled(enabled)
    }

    /**
     * A null connection stays null. A connection that is already an EmojiInputConnectionWrapper is
     * returned as is, so it is never wrapped twice.
     */
    fun wrapInputConnection(inputConnection: InputConnection?, outAttrs: EditorInfo): InputConnection? {
        val helper = (state as EmojiEditHelper)
        return inputConnection?.let { connection ->
            if (connection is EmojiInputConnectionWrapper) {
                connection
            } else {
                EmojiInputConnectionWrapper(helper.impl.editText, connection, outAttrs)
            }
        }
    }


    /**
     * NumberKeyListener instances are returned unwrapped. Null stays null, an existing
     * EmojiKeyListenerWrapper is reused, and every other listener gets a new wrapper.
     */
    fun wrapKeyListener(keyListener: KeyListener?): KeyListener? = when (keyListener) {
        is NumberKeyListener -> keyListener
        else -> {
            when (keyListener) {
                is EmojiKeyListenerWrapper -> keyListener
                null -> null
                is NumberKeyListener -> keyListener
                else -> EmojiKeyListenerWrapper(keyListener)
            }
        }
    }
}
