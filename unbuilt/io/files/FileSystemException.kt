/*
 * Builds the IOException message from the file path, then " -> other" when other is present, then
 * ": reason" when a reason is given.
 */
package io.files

import java.io.File
import java.io.IOException

internal open class FileSystemException(file: File, other: File?, reason: String?) : IOException(fileSystemExceptionMessage(file, other, reason))

/**
 * Example: file "a", other "b" and reason "denied" give "a -> b: denied".
 */
private fun fileSystemExceptionMessage(file: File, other: File?, reason: String?): String {
    val builder = StringBuilder(file.toString())
    if (other != null) {
        builder.append(" -> $other")
    }
    if (reason != null) {
        builder.append(": $reason")
    }
    return builder.toString()
}
