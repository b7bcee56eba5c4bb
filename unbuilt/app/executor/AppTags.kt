/*
 * Exposes FallbackFuture's TAG and reads it again on each access.
 */
package app.executor

internal object AppTags {
    val TAG get() = FallbackFuture.TAG
}
