package datastore

import android.content.Context

internal class ContextLambda : (Context) -> List<Any?> {
    override fun invoke(context: Context): List<Any?> {
        return ja.p_2.b
    }

    companion object {
        /**
         * Shared instance that returns ja.p_2.b every time and never uses the context.
         */
        val DEFAULT = ContextLambda()
    }
}
