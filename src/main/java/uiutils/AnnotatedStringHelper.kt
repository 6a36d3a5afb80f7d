package uiutils

import android.util.LruCache
import lu.lorbevan.android.R

/**
 * Reads the markup of the app's rich texts: `<annotation key=value ...>content</annotation>`, and
 * finds the app's resources that its values name.
 */
object AnnotatedStringHelper {
    /** Group 1 holds the space-separated key=value pairs and group 2 the content. */
    val annotationRegex = Regex("<annotation ([^>]*)>(.*?)</annotation>")

    /** A resource of the app by name and type, as "attr" or "color". */
    data class ResourceKey(val name: String, val type: String)

    /** The app's resource ids by [ResourceKey], looked up once each; an unknown name gives null. */
    val resourceIdCache = object : LruCache<ResourceKey, Int>(64) {
        override fun create(key: ResourceKey): Int? =
            runCatching { Class.forName("${R::class.java.name}\$${key.type}").getField(key.name).getInt(null) }.getOrNull()
    }
}
