/*
 * Static helpers: recursive deletion built on a bottom-up FileTreeWalk, and building the image
 * cache directory path under a given parent.
 */
package app.files

import java.io.File

/**
 * Various file related utility methods
 */
open class FileUtils protected constructor() {
    companion object {
        fun deleteRecursively(fileOrDirectory: File): Boolean {
            var res = true
            for (child in FileTreeWalk(fileOrDirectory)) {
                // A child counts as failed only if delete returns false and it still exists. The
                // loop continues past failures, and a missing start path yields true.
                if (!(child.delete() || !child.exists())) {
                    res = false
                }
            }
            return res
        }

        fun resolveImageCacheDir(cacheDirPathname: File): File {
            val reservedDirectoryName = File("image_cache")
            val path: String = reservedDirectoryName.getPath()
            val separatorChar = File.separatorChar
            var prefixLength = 0

            // Checks whether the reserved name starts with a UNC, drive-letter or bare-drive
            // prefix; a positive prefix length returns the name without joining it to the parent.
            val index = path.indexOf(separatorChar)
            prefixLength = when {
                index == 0 -> {
                    if (path.length <= 1 || path[1] != separatorChar) {
                        return reservedDirectoryName
                    } else {
                        // UNC: at least "//./" or "//xxx"
                        val base2 = 2
                        val index2 = path.indexOf(separatorChar, base2)
                        if (index2 < 0) return reservedDirectoryName
                        val index3 = path.indexOf(separatorChar, index2 + 1)
                        if (index3 >= 0) index3 + 1 else path.length
                    }
                }
                index > 0 && path[index - 1] == ':' -> {
                    // Windows path starting with "C:"
                    index + 1
                }

                index == -1 && path.endsWith(':') -> {
                    path.length
                }

                else -> -1
            }

            if (prefixLength > 0) return reservedDirectoryName
            val parentPath = cacheDirPathname.toString()
            // Joins with one separator: parent /data/cache gives /data/cache/image_cache, parent /
            // gives /image_cache, an empty parent gives image_cache.
            if (parentPath.isEmpty() || parentPath.endsWith(separatorChar)) {
                return File("$parentPath$reservedDirectoryName")
            }
            return File("${parentPath}${separatorChar}${reservedDirectoryName}")
        }

    }
}
