/*
 * Builds the preference store lazily, at most once per delegate, using double-checked locking. It
 * uses the first caller's applicationContext to name the file and run migrationsProvider.
 */
package datastore

import android.content.Context
import coroutine.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import u0.PreferenceDataStore

 class DataStoreDelegate(
    val name: String,
    private val corruptionHandler: s0.ReplaceFileCorruptionHandler?,
    private val migrationsProvider: (Context) -> List<Any?>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, PreferenceDataStore> {
    /**
     * Volatile lets threads that read outside the lock see a store that was fully assigned.
     */
    @Volatile
    private var cachedStore: PreferenceDataStore? = null

    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): PreferenceDataStore {
        // The fast path skips the lock once a store exists.
        return cachedStore ?: synchronized(lock) {
            // The second check stops two threads that waited on the lock from each building a
            // store.
            if (cachedStore == null) {
                val applicationContext = thisRef.applicationContext
                val migrations = migrationsProvider(applicationContext)
                cachedStore = PreferenceDataStore(
                    r0.SingleProcessDataStore(
                        u0.e_2(0, DataStoreLambda(0, applicationContext, this)),
                        u0.k_2.a,
                        ia.f_2.C(r0.e_2(migrations, null)),
                        corruptionHandler ?: h5.e_2(),
                        scope
                    )
                )
            }
            cachedStore!!
        }
    }
}
