/*
 * A single lambda class whose kind picks the work. Kind 0 resolves the preferences file for a
 * delegate, kind 1 runs iconAnimation on a fragment's view, and every other kind builds a
 * descriptor.
 */
package datastore

import android.content.Context
import android.view.View
import coroutine.b0_2
import flashlight.by.whistle.view.InfoPSMFragment
import nb.g_2
import nb.n_2
import pb.c0_2
import pb.d0_2
import r0.u_2

internal class DataStoreLambda(
    private val kind: Int,
    private val arg1: Any,
    private val arg2: Any
) : () -> Any {
    /**
     * For kind 2 it returns the cached state.d, or else builds a c0_2 named serialName with one
     * element per enum constant name.
     */
    fun descriptor(): g_2 {
        return when (kind) {
            2 -> {
                val state = arg1 as d0_2
                (state.d as g_2?) ?: run {
                    val serialName = arg2 as String
                    val values = state.c as Array<Enum<*>>
                    c0_2(serialName, values.size).apply {
                        values.forEach { j(it.name, false) }
                    }
                }
            }
            else -> b0_2.n(arg1 as String, n_2.d, arrayOf<g_2>(), u_2(arg2 as d0_2, 17))
        }
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val context = arg1 as Context
                val delegate = arg2 as DataStoreDelegate
                // Example: for a delegate named "settings", the name passed is
                // ".preferences_pbsettings".
                f4.b_2.s(context, ".preferences_pb${delegate.name}")
            }
            1 -> {
                val fragment = arg1 as InfoPSMFragment
                val view = arg2 as View
                with(fragment) {
                    view.iconAnimation()
                }
            }
            // Kind 2 and the else branch both call descriptor, which splits them again on kind.
            2 -> descriptor()
            else -> descriptor()
        }
    }
}
