/*
 * Returns the ViewModelStore of an owner that ownerLazy resolves only when first invoked, so the
 * owner can be chosen after this supplier is built.
 */
package app.binding

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

// Supplies the view model store of a lazily resolved owner.
class ViewModelStoreSupplier(
    val ownerLazy: Lazy<ViewModelStoreOwner>,
    val kind: Int,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    /**
     * ownerLazy resolves the owner once, and later calls reuse it.
     */
    fun viewModelStore(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }

    override operator fun invoke(): ViewModelStore {
        return viewModelStore()
    }
}
