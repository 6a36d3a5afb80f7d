/*
 * Lazily walks a file tree as a sequence of File objects, keeping a stack of per-directory states.
 * Each iterator starts with one state for the start path; a state hands out its root and its
 * listed children, and when a child is a directory the iterator pushes a new state for it and
 * descends there. With the direction fixed to bottom-up here, a directory is yielded after all of
 * its contents, so callers can delete entries in sequence order.
 */
package app.files

import java.io.File
import java.util.ArrayDeque

internal class FileTreeWalk(private val start: File) : Sequence<File> {

    /**
     * Fixed to bottom-up, so directoryState only builds BottomUpDirectoryState instances.
     */
    private val direction: FileWalkDirection = FileWalkDirection.BOTTOM_UP

    /**
     * Each call makes a fresh iterator with its own stack, so the sequence can be walked more than
     * once.
     */
    override fun iterator(): Iterator<File> = WalkIterator()

    private abstract class FileWalkState(val root: File) {

        /** Returns next File or null if loop is completed */
        abstract fun nextFile(): File?
    }

    private abstract class DirectoryState(rootDir: File) : FileWalkState(rootDir) {
    }

    /**
     * Yields the root first, then lists the children on the next request; a null or empty listing
     * makes this state return null.
     */
    private class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {

        private var rootVisited = false
        private var childIndex = 0
        private var children: Array<File>? = null

        override fun nextFile(): File? {
            // Visit root at first
            if (!rootVisited) {
                rootVisited = true
                return root
            }

            // Get next file in the children array
            if (children != null && childIndex < children!!.size) {
                return children!![childIndex++]
            }

            // Check lazily that root directory was not deleted
            // Do this at most once
            if (children == null) {
                children = root.listFiles()
                if (children != null) {
                    // Successfully listed root
                    return if (children!!.isNotEmpty()) children!![childIndex++] else null
                }
            }

            return null
        }
    }

    @Suppress("DuplicatedCode")
    private class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {

        private var rootVisited = false
        private var childIndex = 0
        private var children: Array<File>? = null
        private var failed = false

        /**
         * Children come out first, then the root once, then null so the iterator pops this state.
         * For example, a directory holding a and b gives a, b, then the directory. The failed flag
         * stops a null listing from being retried.
         */
        override fun nextFile(): File? {
            // List the children lazily, giving up after a failed attempt
            if (!failed && children == null) {
                children = root.listFiles()
                if (children == null) {
                    failed = true
                }
            }

            // Visit children before (!) root
            if (children != null && childIndex < children!!.size) {
                return children!![childIndex++]
            }

            if (!rootVisited) {
                rootVisited = true
                return root
            }

            return null
        }
    }

    /**
     * Used when the start path is a plain file: yields it once, then null.
     */
    private class SingleFileState(rootFile: File) : FileWalkState(rootFile) {

        private var visited = false

        override fun nextFile(): File? {
            if (visited) {
                return null
            }

            visited = true
            return root
        }
    }

    private inner class WalkIterator : AbstractIterator<File>() {

        private val stack = ArrayDeque<FileWalkState>()

        /**
         * A start path that is neither a directory nor a file, such as one that does not exist,
         * ends the walk before any element.
         */
        init {
            if (start.isDirectory) {
                stack.push(directoryState(start))
            } else if (start.isFile) {
                stack.push(SingleFileState(start))
            } else {
                done()
            }
        }

        // Termination conditions:
        // 1. Root directory was deleted
        // 2. All directories and files in file tree have been visited

        override fun computeNext() {
            var file: File?
            while (true) {
                // A null from the top state pops it and asks the parent state again; an empty
                // stack means the walk is over.
                val state = stack.peek()
                if (state == null) {
                    file = null
                    break
                }
                file = state.nextFile()
                if (file == null) {
                    stack.pop()
                    continue
                }
                // A state's own root and plain files are returned at once; any other directory
                // gets its own state pushed and is descended into before it is yielded.
                if (file == state.root || !file.isDirectory || stack.size >= Int.MAX_VALUE) {
                    break
                }
                stack.push(directoryState(file))
            }
            if (file != null) {
                setNext(file)
            } else {
                done()
            }
        }

        private fun directoryState(rootDir: File): DirectoryState {
            return when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(rootDir)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(rootDir)
            }
        }
    }
}
