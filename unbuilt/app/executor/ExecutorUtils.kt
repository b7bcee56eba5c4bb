/*
 * An empty singleton object that declares no members or behaviour.
 */
package app.executor

object ExecutorUtils
