package io.files

import java.io.File

// Every kind builds the same message.
internal class AccessDeniedException(file: File, other: File?, reason: String?, kind: Int) : FileSystemException(file, other, reason)
