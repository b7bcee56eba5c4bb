package app.binding

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

// Supplies the owner's default creation extras, or empty extras if the owner has no default factory.
class CreationExtrasSupplier(
    val ownerLazy: Lazy<ViewModelStoreOwner>,
    val kind: Int,
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    /**
     * Owners that do not implement HasDefaultViewModelProviderFactory get CreationExtras.Empty, so
     * factories must handle missing extras.
     */
    fun creationExtras(): CreationExtras {
        return (ownerLazy.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }

    override operator fun invoke(): CreationExtras {
        return creationExtras()
    }
}
