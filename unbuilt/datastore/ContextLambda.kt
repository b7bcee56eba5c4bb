package datastore

import android.content.Context

internal class ContextLambda : (Context) -> List<Any?> {
    override fun invoke(context: Context): List<Any?> {
        return emptyList()
    }

    companion object {
        /**
         * Shared instance that returns an empty list every time and never uses the context.
         */
        val DEFAULT = ContextLambda()
    }
}
