/*
 * Writes one cache entry. newSink, commit, abort and detach cast diskCache to i_2 and entry to
 * f_2, which the second constructor supplies. The editor counts as current only while entry.g
 * refers to it. commit and abort pass true or false to diskCache.b and then set done, so any later
 * call fails its check. newSink and commit lock on the diskCache monitor, and detach relies on its
 * caller to hold it.
 */
package cache.disk

import androidx.appcompat.widget.i3_2
import bc.a_2
import gc.c_2
import gc.y_2
import java.io.File
import java.io.FileNotFoundException
import java.io.Serializable
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import vb.f_2
import vb.i_2
import vb.j_2

// Built either around an i3_2 holder with a keys map, or around a disk cache entry being edited.
internal class CacheEditor {
    private val diskCache: Any
    private val written: Serializable?
    private var done = false
    private val entry: Any

    constructor(diskCache: i3_2, done: Boolean) {
        this.diskCache = diskCache
        written = AtomicReference<Any?>(null)
        this.done = done
        entry = AtomicMarkableReference(t4.d_2(if (done) 8192 else 1024), false)
    }

    constructor(diskCache: i_2, entry: f_2) {
        this.diskCache = diskCache
        this.entry = entry
        // The two-slot flag array exists only when entry.e is false; newSink sets a slot for each
        // index it opens, so an index above 1 would throw.
        written = if (entry.e) null else BooleanArray(2)
    }

    fun newSink(index: Int): y_2 {
        synchronized(diskCache as i_2) {
            // After commit or abort, check throws IllegalStateException.
            check(!done)
            // An editor that is no longer current gets gc.f_2() and never writes into the entry's
            // file.
            if ((entry as f_2).g != this) {
                return gc.f_2()
            }
            if (!entry.e) {
                (written as BooleanArray?)!![index] = true
            }
            val dirty = entry.d[index] as File
            val sink: c_2
            try {
                sink = (diskCache.b as a_2).e(dirty)
            } catch (e: FileNotFoundException) {
                return gc.f_2()
            }
            // The callback takes the diskCache lock again because detach does not lock by itself.
            return j_2(sink) {
                synchronized(diskCache) {
                    detach()
                }
            }
        }
    }

    fun commit() {
        synchronized(diskCache as i_2) {
            check(!done)
            if ((entry as f_2).g == this) {
                diskCache.b(this, true)
            }
            // done is set even when the editor was stale, so a second commit or abort still fails
            // the check.
            done = true
        }
    }

    fun abort() {
        synchronized(diskCache as i_2) {
            check(!done)
            if ((entry as f_2).g == this) {
                diskCache.b(this, false)
            }
            done = true
        }
    }

    /**
     * When the cache's m flag is set, the editor is aborted at once; otherwise the entry is only
     * marked through f.
     */
    fun detach() {
        if ((entry as f_2).g != this) {
            return
        }
        if ((diskCache as i_2).m) {
            diskCache.b(this, false)
        } else {
            entry.f = true
        }
    }
}
