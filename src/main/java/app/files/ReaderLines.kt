/*
 * Exposes a BufferedReader as a sequence of lines, reading one line ahead on demand.
 */
package app.files

import java.io.BufferedReader

class ReaderLines(private val reader: BufferedReader) : Sequence<String> {

    override fun iterator(): Iterator<String> {
        return object : MutableIterator<String> {

            var nextLine: String? = null
            var done = false

            /**
             * Reads at most one line per pending element; done stops further readLine calls once
             * the reader has returned null.
             */
            override fun hasNext(): Boolean {
                if (nextLine == null && !done) {
                    nextLine = reader.readLine()
                    if (nextLine == null) {
                        done = true
                    }
                }
                return nextLine != null
            }

            /**
             * Clears the cached line so the next hasNext reads a new one; calling next past the
             * end throws NoSuchElementException.
             */
            override fun next(): String {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val answer = nextLine
                nextLine = null
                return answer!!
            }

            override fun remove(): Unit {
                throw UnsupportedOperationException("Operation is not supported for read-only collection")
            }
        }
    }
}
