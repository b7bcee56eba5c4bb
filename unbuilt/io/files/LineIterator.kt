/*
 * Iterates lines from the BufferedReader held in source.b. hasNext reads at most one line ahead,
 * so calling it repeatedly never skips lines.
 */
package io.files

import java.io.BufferedReader
import m0.i1_2

internal class LineIterator(private val source: i1_2) : Iterator<String> {
    private var pendingLine: String? = null
    /**
     * Once readLine returns null, eof stops any further reads.
     */
    private var eof: Boolean = false

    override fun hasNext(): Boolean {
        if (pendingLine == null && !eof) {
            pendingLine = (source.b as BufferedReader).readLine()
            if (pendingLine == null)
                eof = true
        }
        return pendingLine != null
    }

    override fun next(): String {
        if (!hasNext())
            // Calling past the end throws NoSuchElementException.
            throw NoSuchElementException()
        val result = pendingLine!!
        pendingLine = null
        return result
    }
}
